package com.melderia.internalClasses;

/**
 *
 * JDivDisposable.java
 *
 * Classe abstrata para para contrui objetos que podem
 * receber a chamada para limpar a memória e carregar.
 *
 */

public abstract class JDivDisposable {
    /**
     * Holds no state. Subclasses own their resources and manage them through load and dispose.
     */
    public JDivDisposable() {
    }

    // Deve ser implementado para liberar a memória do objeto
    public abstract void dispose();

    // Deve ser implementado para possibilitar ser carregado
    public abstract void load();
}
