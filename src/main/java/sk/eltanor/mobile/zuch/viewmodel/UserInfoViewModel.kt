/*
 * An empty BaseViewModel subclass; it adds no state or methods of its own.
 */
package sk.eltanor.mobile.zuch.viewmodel

class UserInfoViewModel : BaseViewModel() {

}
