/*
 * A MutableLiveData that adds no behaviour, so values are set and observed as usual.
 */
package app.scope

import androidx.lifecycle.MutableLiveData

class ObservableData<T> : MutableLiveData<T>()
