package com.melderia;

import com.melderia.internalClasses.JDivConst;
import com.melderia.kernel.JDivSystem;

/**
 * Classe utilizada para criar processos executados em uma thread própria.
 * <br> O código do processo fica em code() e cada chamada de frame() devolve o controle ao jdiv
 * até a próxima execução do processo.
 */

public abstract class ProcessJDiv extends Process implements Runnable 
{
   Thread thread;
   
   public ProcessJDiv()
   {
      //inicializa superClass
      super();
      
      //iniciando thread do processo
      thread = new Thread(this);
      // The thread starts after registration and blocks in run() until the first runCode notify.
      thread.start();
   }

   //codigo executado pela thread do processo
   public void run()
   {
      synchronized(this)
      {
         try
         {
            wait();
         }
         catch(InterruptedException gambira)
         {
            if(JDivSystem.debugModeShowActivity)
               JDiv.system.log("Kill ( "+reserved.psName+" ) [Not Running]");
         }            
      }
       
      // disposeProcess sets status 0 before interrupting, so a process killed before its first run
      // skips code().
      if(reserved.psStatus != Const.SIGNAL_KILL)
      {
         try
         { 
            code();
         }
         catch(InterruptedException gambira)
         {
            if(JDivSystem.debugModeShowActivity)
               JDiv.system.log("Kill ( "+reserved.psName+" ) [Running]");
         }
      }

      reserved.psStatus = Const.SIGNAL_KILL;
	  // runState 2 ends the spin in runCode and stops disposeProcess from interrupting a finished
	  // thread.
	  reserved.runState = JDivConst.PS_END_CODE;
   }

   /**
    * Código do processo, executado na thread do processo.
    */
   public abstract void code() throws InterruptedException;
   
   /**
    * Libera a thread do processo e aguarda até ela chegar ao próximo frame() ou terminar.
    */
    public void runCode()
   {
      // Wakes the thread waiting in run() or frame(), then yields until runState is 1 or 2. A
      // thread started just before its first run may not be waiting yet, so the notify is repeated,
      // under the lock, until it has run.
      for(;;)
      {
         synchronized(this)
         {
            if(reserved.runState == JDivConst.PS_WAIT_FRAME || reserved.runState == JDivConst.PS_END_CODE) break;
            notify();
         }
         Thread.yield();
      }
   }

   // Realiza a pausa do process (frame)
   public void frame() throws InterruptedException
   {
      synchronized(this)
      {
    	 // runState is set while this thread holds the monitor, and wait() releases it. The next
    	 // runCode therefore cannot notify until this thread is waiting.
    	 reserved.runState = JDivConst.PS_WAIT_FRAME;
         wait();
      }
      // Search cursors are cleared after resuming, so waitIfExists gets a fresh search each frame.
      frameEnd();
   }
   
  /**
   * Pausa o processo por frame, definindo o tempo de espera antes da próxima execução.
   * @param time tempo de espera em segundos
   * @see frame()
   */
    public void frame(float time) throws InterruptedException
   {
	  getReserved().timeWaitFrame = time;
      frame();
   }
   
    public void waitIfExists(String codeSearch) throws InterruptedException
    {
        for(;getProcess(codeSearch) != null;)
        	frame();
    }

    public void waitIfNotExists(String codeSearch) throws InterruptedException
    {
        for(;getProcess(codeSearch) == null;)
        	frame();
    }

   public void disposeProcess()
   {
      // Status 0 comes first so that an interrupted thread skips code(). join blocks until the
      // thread ends.
      reserved.psStatus = Const.SIGNAL_KILL;
      if(reserved.runState != JDivConst.PS_END_CODE)
    	  thread.interrupt();
	  try
	  {
		  thread.join();
	  }
      catch(InterruptedException gambiraDtor)
      {
         gambiraDtor.printStackTrace();
      }
   }   

   public abstract void dispose();
}
