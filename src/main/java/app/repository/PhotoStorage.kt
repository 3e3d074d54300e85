/*
 * Stores a list of Photo objects as one Gson JSON string under the key "photos" in an encrypted
 * preferences file. The constructor creates or reuses an AES-256-GCM master key, then opens the
 * file with keys encrypted by AES-256-SIV and values by AES-256-GCM. The photos property reads or
 * replaces the whole list on each access.
 */
package app.repository

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.gson.Gson
import sk.eltanor.mobile.zuch.data.model.maintenance.Photo

class PhotoStorage(context: Context, val gson: Gson) {
    @JvmField val sharedPreferences: SharedPreferences

    var photos: List<Photo>
    get() {
        val result: String? = sharedPreferences.getString("photos", null)
        // Missing or empty data yields an empty list instead of being parsed.
        if(result == null || result.isEmpty()){
            return emptyList()
        }else{
            val res = gson.fromJson(result, Array<Photo>::class.java)
            return res.toList()
        }
    }
    set(list) {
        val res = gson.toJson(list)
        sharedPreferences.edit().putString("photos", res).apply()
    }

    init {
        val keyGenParameterSpec: KeyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
        val masterKeyAlias = MasterKeys.getOrCreate(keyGenParameterSpec)
        val type = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV
        val valueType = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        val applicationContext = context.applicationContext
        this.sharedPreferences = EncryptedSharedPreferences.create("zuchPreferences", masterKeyAlias, applicationContext, type, valueType)
    }
}
