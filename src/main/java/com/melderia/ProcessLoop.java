package com.melderia;

import com.melderia.kernel.JDivSystem;

/**
 * Classe utilizada para criar processos de loop.
 * A cada execução o método loop é chamado com JDivSystem.deltaRun.
 */
public abstract class ProcessLoop extends Process
{	 
	public abstract void dispose();
 	public abstract void loop(float deltaTime);
 	
 	public void runCode()
 	{
 	   loop(JDivSystem.deltaRun);
       // Clears search cursors after each loop call, so a cursor lasts one run.
       frameEnd();
 	}
     
 	/**
 	 * Define o tempo de espera antes da próxima execução do loop.
     * @param seconds tempo em segundos.
 	 */
 	public void notRunLoop(float seconds)
 	{
 	   getReserved().timeWaitFrame = seconds;
 	}
    
    public void disposeProcess()
    {
        // There is no thread here, so only the status changes.
        getReserved().psStatus = Const.SIGNAL_KILL;
    }

}
