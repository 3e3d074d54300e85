package app.util

import org.junit.Assert.assertEquals
import org.junit.Test

class AndroidUtilsTest {
    @Test
    fun streetsAreSearchedWithoutTheirDiacritics() {
        assertEquals("Kosicka", removeDiacritics("Košická"))
        assertEquals("Ludovita Stura", removeDiacritics("Ľudovíta Štúra"))
        assertEquals("aaeioouyrlldtnzco AAEIOOUYRLLDTNZCO", removeDiacritics("áäéíóôúýŕĺľďťňžčö ÁÄÉÍÓÔÚÝŔĹĽĎŤŇŽČÖ"))
        assertEquals("Namestie SNP 1", removeDiacritics("Námestie SNP 1"))
    }
}
