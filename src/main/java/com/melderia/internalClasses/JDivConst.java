package com.melderia.internalClasses;

/**
 * JDivConst.java
 *
 * Constantes para serem usadas na criação e gerenciamento
 * dos processos.
 *
 */

public class JDivConst {
    /**
     * Process states are compared by number, so these values must stay distinct.
     */
    public static final int PS_WAIT_RUN_CODE = 0;
    public static final int PS_WAIT_FRAME = 1;
    public static final int PS_END_CODE = 2;
}
