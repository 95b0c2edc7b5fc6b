package com.xt.clear.topspeed.vm

import androidx.lifecycle.MutableLiveData
import com.xt.clear.topspeed.vm.base.BaseViewModel
import feedback.repository.MainRepository

/**
 * mainRepository is a constructor parameter, not a property, so the class does not keep it.
 */
class MainViewModel(mainRepository: MainRepository) : BaseViewModel() {
    private val scanFile = MutableLiveData<Unit>()
}
