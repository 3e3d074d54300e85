/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package sk.eltanor.mobile.zuch.data.model

class FeatureCollection {
}
