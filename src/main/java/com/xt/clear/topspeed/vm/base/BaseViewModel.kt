package com.xt.clear.topspeed.vm.base

import OooO0Oo.OooOOOo.Oooo000
import OooO0Oo.OooOOOo.o0O0O00
import OooO0Oo.OooOOOo.o000OOo
import OooO0oo.OooO00o.OooOO0O_2
import OooO0oo.OooO00o.o00O000
import OooO0oo.OooO00o.o00000OO

/**
 * ViewModel基类
 */
open class BaseViewModel : o0O0O00() , Oooo000 {
    // 在 ViewModel 作用域内启动协程执行 block
    fun launchUI(block: suspend o00000OO.() -> Unit): o00O000 {
        return OooOO0O_2.OooO0O0(o000OOo.OooO00o(this)) {
            // block runs with the launcher's o00000OO as receiver, so it can call suspend
            // functions directly.
            block()
        }
    }
}
