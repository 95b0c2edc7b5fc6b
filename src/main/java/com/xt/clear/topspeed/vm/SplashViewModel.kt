package com.xt.clear.topspeed.vm

import com.xt.clear.topspeed.vm.base.BaseViewModel
import feedback.repository.SplashRepository

/**
 * splashRepository is not declared val, so it is not kept after construction.
 */
class SplashViewModel(splashRepository: SplashRepository) : BaseViewModel() {

}
