/*
 * Carries a single file name, and data class equality compares only that name.
 */
package sk.eltanor.mobile.zuch.data.model

data class ContractFileMetadata(val fileName: String)
