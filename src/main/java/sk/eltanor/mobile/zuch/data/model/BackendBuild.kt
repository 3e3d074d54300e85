/*
 * Holds a version string and is nested in BackendInfo as its build.
 */
package sk.eltanor.mobile.zuch.data.model

data class BackendBuild(
    var version: String)
