/*
 * Wraps a BackendBuild, so the version is read as build.version.
 */
package sk.eltanor.mobile.zuch.data.model

data class BackendInfo(
    var build: BackendBuild)
