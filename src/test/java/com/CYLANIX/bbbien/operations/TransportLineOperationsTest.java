/*
 * Checks formatLineName. A name starting with the given city has that prefix turned into Línea and
 * its underscores into spaces. A name for another city keeps its prefix and only loses the
 * underscores.
 */
package com.CYLANIX.bbbien.operations;

import static org.junit.Assert.assertEquals;

import com.CYLANIX.bbbien.AppTestBase;

import org.junit.Test;

public class TransportLineOperationsTest extends AppTestBase {

    @Test
    public void formatLineNameReplacesTheCityPrefixAndTheUnderscores() {
        assertEquals("Línea C 1", TransportLineOperations.formatLineName("Madrid_C_1", "Madrid"));
        assertEquals("Bilbao A 1", TransportLineOperations.formatLineName("Bilbao_A_1", "Madrid"));
    }
}
