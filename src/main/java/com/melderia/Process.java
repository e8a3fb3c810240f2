package com.melderia;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.melderia.internalClasses.JDivCollision;
import com.melderia.internalClasses.ProcessReserved;
import com.melderia.kernel.JDivResources;
import com.melderia.kernel.JDivSystem;

/**
 * The class Process, classes that will be "process" will need to inherit this class to do so.
 * <p>
 * <br> Cada processo é registrado na lista de processos do JDiv ao ser criado e é executado
 * através do método runCode.<br>
 */

public abstract class Process 
{
   /**
    * Profundidade do processo.
    */
   public float z = 0;   
   
   /**
    * Posição Vertical sobre o eixo Y, modificando diretamente irá mover verticalmente o processo.
    */
   public float y = 0;
   
   /**
    * Posição Horizontal sobre o eixo X, modificando diretamente irá mover horizontalmente o processo.
    */ 
   public float x = 0;
   
   /**
    * Cena em que o processo é exibido.
    */ 
   public int scene = 0;
   
   /**
    * Tag livre para identificar o processo.
    */ 
   public int tag = 0;
   
   /**
    * Prioridade em que o processo será executado.
    */ 
   public int priority = 0;
   
   /**
    * Indica qual é a imagem com que o processo será renderizado.
    */ 
   public int graph = 0;
   
   /**
    * Ângulo do processo em graus.
    */ 
   public float angle = 0; 
   
   /**
    * Timer do processo.
    */ 
   public float timer = 0;
   
   /**
    * Escala da imagem na horizontal alongando ou encolhendo dependendo do valor.
    */ 
   public float scaleX = 1;
   
   /**
    * Escala da imagem na vertical alongando ou encolhendo dependendo do valor.
    */ 
   public float scaleY = 1;
   
   /**
    * inverte o processo verticalmente ou horizontalmente
    */ 
   public int mirror = 0;
   
   /**
    * Tipo de colisão do processo.
    */ 
   public int collision = 0;	
	
	/**
	 * Cor do processo
	 */
   Color color = new Color(1.0f,1.0f,1.0f,1.0f); //r,g,b,a   
  
   /**
    * Classe interna dos processos, cada processo recebe uma classe que funciona como 
    * reserva com o estado interno do processo,
    * algumas destas variaveis tem por nome (Time), por exemplo : advanceXTime que é responsavel
    * pela movimentação do eixo X do processo.
    */
   ProcessReserved reserved;
   
   public Process()
   {
      // reserved is built before registration because listed processes are read through
      // getReserved(). psName is filled only after the add, and subclass constructors have not run
      // yet when the process enters the list.
      reserved = new ProcessReserved();
      JDivResources.listProcess.processNewAdd(this);
      reserved.psName = getSimpleName();//obtem o nome primario do processo.
   }
   
   /**
    * Obtem o nome primario do processo, este nome é usado de referencia para colisões e procura.
    */
   String getSimpleName()
   {
      // Keeps the text after the last dot of the binary name: "com.game.Player" gives "Player".
      // With no package, lastIndexOf returns -1 and the whole name is kept. A nested class keeps
      // its "Outer$Inner" form.
      return getClass().getName().substring(getClass().getName().lastIndexOf(".")+1);
   }   
   
   /**
    * Obtem variaveis e informações adicionais deste processo.
    * Cuidado ao modificar estas variaveis
    */
   public ProcessReserved getReserved()
   {
      return reserved;
   }

   /**
    * Obtem o estado do processo.
    * @return estado atual do processo.
    */   
   public int getSignal()
   {
      return reserved.psStatus;
   }

   /**
    * Verifica se o processo está no estado informado.
    */
   public boolean haveSignal(int signalSearch)
   {
      return (signalSearch == reserved.psStatus);
   }    
   
   /**
    * Coloca todos os outros processos no estado 0 e apenas este processo no estado 1.
    */
   public void letMeAlone()
   {
      for(int i = 0; i < JDivResources.listProcess.listProcessP.size(); i++) //desativa qualquer outro processo.
      {
         Process prc = JDivResources.listProcess.listProcessP.get(i);
		 if(prc != null)
            prc.setSignal(Const.SIGNAL_KILL);
      }
      // This must come after the loop, because the list also holds this process and the loop set
      // it to 0.
      setSignal(Const.SIGNAL_WAKEUP);
   }    

   /**
    * Coloca o processo no estado de execução desejado.
    * Com corpo box2D: 1 ativa e acorda o corpo, 2 desativa o corpo, 3 torna o corpo estatico
    * mantendo o tipo do processo.
    */
   public void setSignal(int signal)
   {
      // The status is stored before the switch. setType acts only while psStatus is 1, so the
      // setType(2) in case 1 depends on this order.
      reserved.psStatus = signal;
      // Cases 1 to 3 dereference boxBody, so they run only when a body exists. Signal 0 has no
      // case and only stores psStatus.
      if(signal == Const.SIGNAL_KILL || reserved.boxBody != null)
         switch(signal)
         {
            case Const.SIGNAL_SLEEP:
            {    
               reserved.boxBody.setAwake(false);
               reserved.boxBody.setActive(false);
            }
            break;
            case Const.SIGNAL_WAKEUP:
            {   
               reserved.boxBody.setActive(true);                  
               reserved.boxBody.setAwake(true);
               // setType writes processType and processTypeFreeze together. They differ only when
               // processType was changed some other way, as case 3 does when it restores it, and
               // then waking makes the body dynamic.
               if(reserved.processTypeFreeze != reserved.processType)
                  setType(Const.PROCESS_BOX2D_DYNAMIC);
            }
            break;
            case Const.SIGNAL_FREEZE:
               {
               // processType is saved because setType can overwrite it. Restoring it keeps the
               // process type while the body is static, and processUpdate sees the restored value.
               int tmpType = reserved.processType;
               // setType acts only in status 1, so the status is 1 while the body turns static.
               reserved.psStatus = Const.SIGNAL_WAKEUP;
               setType(Const.PROCESS_BOX2D_STATIC);               
               reserved.psStatus = signal;
               reserved.boxBody.setAwake(false);
               reserved.processType = tmpType;
               reserved.processUpdate(this);
               }
            break;
         }
   }
   
   /**
    * informa colisão de processos por imagem ou box2D, de acordo com o tipo do processo.
    * @param collisionID nome do processo a procurar na colisão.
    * @param searchExact se ativado exige nome exato.
    * @return processo localizado ou null.
    */	
   public Process collision(String collisionID,boolean searchExact)
   {
      // Types 1 and 2 both use the box2D test. Type 3 and any other value return null.
      switch(reserved.processType)
      {
         case Const.PROCESS_NORMAL: return JDivCollision.collision(this,collisionID,searchExact);
         case Const.PROCESS_BOX2D_STATIC: return JDivCollision.collisionBox2D(this,collisionID,searchExact);
         case Const.PROCESS_BOX2D_DYNAMIC: return JDivCollision.collisionBox2D(this,collisionID,searchExact);
      }
      return null;
   }

   /**
    * informa colisão de processos por imagem ou box2D, procurando pelo nome exato.
    * @param collisionID nome do processo a procurar na colisão.
    * @return processo localizado ou null.
    */	
   public Process collision(String collisionID)
   {
  	  return collision(collisionID,true);
   }
   
   /**
    * Faz a checagem de colisão entre 2 processos, sem analisar mais nenhum outro processo.
    * @param ProcessCol processo a ser colidido para teste, em questão
    * @return true se houve uma colisão
    * @see Process#collision
    */	
   public boolean collisionProcess(Process ProcessCol)
   {
  	  return JDivCollision.collisionProcess(this,ProcessCol);
   }   

   /**
    * Procura pelo processo especificado, primeiro na lista z e depois na lista de processos novos,
    * do fim para o inicio. Chamadas seguidas com o mesmo nome continuam a partir do último encontrado.
    * @param nameSearch nome do processo, se informado nome null não irá funcionar
    * @param searchExact busca considerando pesquisa exata -> true, ou não -> false.
    * @return processo encontrado ou null
    */
   public Process getProcess(String nameSearch,boolean searchExact)
   {
      // A null name returns at once and leaves the search cursor as it was.
      if(nameSearch == null) return null;
      else 
      if(!JDivResources.listProcess.processHave()) //não há processos para analisar
      {
         // With no processes the cursor is cleared, so the next call starts over.
         reserved.getProcessPos = -1;
         reserved.getProcessType = "";
         return null; 
      }
      
      // New searches start at the top of the Z list. A call resumes just below the last hit when
      // the stored name contains nameSearch and, for an exact search, has the same length, so it
      // is equal. After a hit for "Enemy", a non-exact search for "Ene" also resumes.
      int countx = JDivResources.listProcess.listProcessZ.size()-1;

      Process PsTemp;
      
      //mesma procura da anterior: continua a partir da última posição encontrada
      if(reserved.getProcessType.length()>0&&(reserved.getProcessType.indexOf(nameSearch) != -1)&&
      (!searchExact || searchExact && reserved.getProcessType.length() == nameSearch.length())) 
         countx = reserved.getProcessPos-1;
      
      // A search that starts at the top index always scans the Z list first.
      if(countx == (JDivResources.listProcess.listProcessZ.size()-1)) 
         reserved.getProcessListZ = true;

      if(reserved.getProcessListZ) //inicia busca pelo nome no lista z
      {
         for(;countx >= 0;countx--)
         {
  	         PsTemp = JDivResources.listProcess.listProcessZ.get(countx);
             if(PsTemp != null)
             {
               ProcessReserved proReservo = PsTemp.getReserved();
               if(proReservo.psName.indexOf(nameSearch) != -1)                
                  if(!searchExact || searchExact && proReservo.psName.length() == nameSearch.length())
                  {
                     // The index is stored together with the name. The next matching call starts
                     // at countx-1 in the same list, and getProcessListZ picks which list that is.
                     reserved.getProcessPos = countx;//salva a posição para proximas buscas com o mesmo parametro.
                     reserved.getProcessType = nameSearch;
                     return PsTemp;
                  }
              }        
         }

         // The Z list is exhausted, so this same call goes on from the end of the new list. Later
         // resumed calls stay in that list.
         reserved.getProcessListZ = false; //Finalizou processos nos processo Z, iniciará nos processos novos.
      
         countx = JDivResources.listProcess.listProcessNew.size()-1;
      }

      if(!reserved.getProcessListZ)
         for(;countx >= 0;countx--)
         {
            PsTemp = JDivResources.listProcess.listProcessNew.get(countx);
            if(PsTemp != null)
            {
               ProcessReserved proReservo = PsTemp.getReserved();
               if(proReservo.psName.indexOf(nameSearch) != -1)                
                  if(!searchExact || searchExact && proReservo.psName.length() == nameSearch.length())
                  {
                     reserved.getProcessPos = countx;//salva a posição para proximas buscas com o mesmo parametro.
                     reserved.getProcessType = nameSearch;
                     return PsTemp;
                  }
            }        
         }
      // Nothing matched in either list, so the cursor is reset. Repeated calls with one name
      // return each match once, then null, then start again from the top.
      reserved.getProcessType = "";
      reserved.getProcessPos = -1;
      reserved.getProcessListZ = true;
      return null;
   }


   /**
    * Procura pelo processo especificado pelo nome exato.
    * @param nameSearch nome do processo, se informado nome null não irá funcionar
    * @return processo encontrado ou null
    * @see getProcess(String nameSearch,boolean searchExact)
    */
   public Process getProcess(String nameSearch)
   {
      return getProcess(nameSearch,true);
   }  
   
   /**
    * Verifica se o processo está fora da área da cena.
    * @return true se está fora ou false caso não.
    */
   public boolean isOutScene()
   {
      // The process is out only when its bounding box lies wholly past one edge, so a process
      // partly inside the scene counts as in. The edges are 0 and the scene width and height.
      return reserved.collision.bboxX0 > JDivSystem.getScenesWidth() 
      		|| 0 > reserved.collision.bboxX1
      		|| reserved.collision.bboxY0 > JDivSystem.getScenesHeight() 
      		|| 0 > reserved.collision.bboxY1;
   } 

   public void setPosition(float setNewX, float setNewY)
   {
	   x = setNewX;
	   y = setNewY;
   }

  /**
   * Desloca o processo de um ponto ao outro
   * @param setNewX posição de acordo com a cena.
   * @param setNewY posição de acordo com a cena.
   * @param timer tempo em segundos para deslocar
   */	
  public void setPosition(float setNewX,float setNewY,float timer)
  {
    setPosition(setNewX,setNewY,timer,null);
  }
  
  /**
   * Desloca o processo de um ponto ao outro
   * @param setNewX posição de acordo com a cena.
   * @param setNewY posição de acordo com a cena.
   * @param timer tempo em segundos para deslocar
   * @param easing modo de aproximação desta mudança
   */		
  public void setPosition(float setNewX, float setNewY, float timer, Interpolation easing)
  {
      // Timer 0 sets x and y at once. A negative timer skips both branches, so
      // setPosition(100,50,-1) changes nothing.
      if (timer==0) //altera diretamente
      {
         x = setNewX;
         y = setNewY;
      }
      if (timer>=0)
      {
    	  // Starts from the current x and y. X and Y get the same timer, which lets getAdvanceTime
    	  // and isAdvance read X only.
    	  reserved.advanceXTime.setFloatTimed(x,setNewX,timer,easing);
    	  reserved.advanceYTime.setFloatTimed(y,setNewY,timer,easing);
      }
  }  
  
  /**
   * Desloca o processo de acordo com o ângulo atual do processo.
   * @param advance distância em pixels
   */		
  public void setAdvance(float advance)
  {
	   // The angle is in degrees from the +X axis. Angle 90 with advance 10 adds about 0 to x and
	   // 10 to y.
	   x += advance * Math.cos(Math.toRadians(angle));
	   y += advance * Math.sin(Math.toRadians(angle));
  }  
  
  /**
   * Desloca o processo de um ponto ao outro
   * @param angle ângulo de direção
   * @param advance distância em pixels
   */	
  public void setAdvance(float angle,float advance)
  {
    // Timer 0 moves the process at once along the given angle, and this.angle is left unchanged.
    setAdvance(angle,advance,0,null);
  }
  
  /**
   * Desloca o processo de um ponto ao outro
   * @param angle ângulo de direção
   * @param advance distância em pixels
   * @param timer tempo em segundos para deslocar
   */		
  public void setAdvance(float angle,float advance,float timer)
  {
    setAdvance(angle,advance,timer,null);
  }
  
  /**
   * Desloca o processo de um ponto ao outro
   * @param angle ângulo de direção
   * @param advance distância em pixels
   * @param timer tempo em segundos para deslocar
   * @param easing modo de aproximação desta mudança
   */		
  public void setAdvance(float angle, float advance, float timer, Interpolation easing)
  {
      // A zero advance returns without touching x, y or the timed movement.
      if(advance!=0)
      {
         if (timer==0) //altera diretamente
         {
    	     x += advance * Math.cos(Math.toRadians(angle));
    	     y += advance * Math.sin(Math.toRadians(angle));
         }
         if (timer>=0)
         {
    	     // With a positive timer the target is the current position plus the offset. x 0,
    	     // angle 0, advance 50 and timer 2 move x to 50 over 2 seconds.
    	     reserved.advanceXTime.setFloatTimed(x,x+(float)(advance*Math.cos(Math.toRadians(angle))),timer,easing);
    	     reserved.advanceYTime.setFloatTimed(y,y+(float)(advance*Math.sin(Math.toRadians(angle))),timer,easing);
         }
      }
  }    

  /**
   * @return Tempo restante do deslocamento aplicado.
   */	
  public float getAdvanceTime()
  {
     // Reads the X timer only. Every shown caller starts X and Y with the same timer.
     return reserved.advanceXTime.getTimeLeft();
  }
  
  /**
   * Obtem o nome do processo, por padrão o nome simples da classe.<br>
   * O nome é usando para pesquisas de processos entre outras finalidades.
   * @return Nome do processo no jdiv.
   */	
  public String getProcessName()
  {
     return reserved.psName; 
  }  
  
  public boolean isProcessName(String ProcessName)
  {
	  // Containment plus equal length means equal text, so this is an exact match. A null name
	  // gives false.
	  return ProcessName != null && reserved.psName.indexOf(ProcessName) != -1 && reserved.psName.length() == ProcessName.length();
  }
  
  /**
   * muda o nome do processo no jdiv
   * @param newName nome a receber
   */
  public void setProcessName(String newName)
  {
  	// A null name is ignored, which keeps psName non-null for lookups that call indexOf on it.
  	if(newName == null)
  		return;
     
  	// getProcess and isProcessName match on psName, so renaming changes which searches find this
  	// process.
  	reserved.psName = newName;
  }   
  
  /**
   * Informa o centro do processo.
   * @param setNewX novo centro da posição X
   * @param setNewY novo centro da posição Y
   */	
  public void setCenter(float setNewX, float setNewY)
  {
	  // The flag marks the center as set explicitly. setType also sets it for dynamic and
	  // kinematic bodies.
	  reserved.setCenter = true;
	  
      reserved.centerX = setNewX;
      reserved.centerY = setNewY;
  }
  
  
  	public void setRadius(float radius)
  	{
        reserved.setRadius = true;
		
		reserved.radius = radius;
  	}
  
  /**
   * Define a sua área de colisão através de pontos.
   * @param poli vértices do polígono, null remove o polígono.
   */
  public void setPolygon(float[] poli)
  {
	  // poli holds flat x,y pairs. The flag and the polygon stay in step: both are set, or the
	  // flag is false and the polygon null.
	  if(poli != null)
	  {
		  reserved.collision.setPolygon = true;
		  
		  reserved.collision.polygon = new Polygon(poli);
	  }
	  else
	  {
		  reserved.collision.setPolygon = false;
		  
		  reserved.collision.polygon = null;
	  }
  }

  /**
   * Verifica se o processo está sendo tocado.
   */	
    public boolean collisionTouch()
    {
    	return collisionTouch("",false);
    }
    
    /**
     * Obtem o toque do processo na cena indicada
     */
  public boolean collisionTouchScene(int numScene)
  {
	  // A process in another scene returns false without reading input.
	  if(scene != numScene)
		  return false;
	  
	  return collisionTouch();
  }
  
    /**
     * Verifica se o toque está sobre este processo.
     * @param colCheckID nome do processo a considerar na colisão.
     * @param searchExact se ativado exige nome exato.
     * @return true se houve a ocorrencia de um toque ou false caso não.
     */
	public boolean collisionTouch(String colCheckID,boolean searchExact)
  {
	  boolean collision = false;
	  
	  if(JDiv.input.isTouched())
	  {
		  //Coleta o primeiro toque
		  boolean clicked = false;
		  float clickX=0;
		  float clickY=0;	  
		 // Only pointers 0 and 1 are checked, and the first one down is used. A touch on other
		 // pointers alone is ignored.
		 for(int i = 0;i<2;i++) //número de toques verificados
		 {
			 if(JDiv.input.isTouchDown(i))
			 {
				// Collision shapes are placed in screen units (scroll and scale applied).
				clickX=JDiv.input.getTouchScreenX(i);
				clickY=JDiv.input.getTouchScreenY(i);
				clicked = true;  
				break;
			 }
		 }
		 
		  // The point test on this process runs first. The global lookup must then return this
		  // very process, so if it returns another process the result is false.
		  if(clicked)
			 if(JDivCollision.collisionPoint(clickX,clickY,this))
			 {
			  //confere se este processo é o processo tocado.
			  if(JDiv.process.collision(clickX,clickY,colCheckID,searchExact) == this)
			  {
				  collision = true;
			  } 
			 }
	  }
	  
	  return collision;
  }
  
  /**
   * Configura a opacidade do processo de forma instantanea.
   * r,g,b permanecem intactos apenas o alpha é modificado.
   * @param alpha quanto maior mais opaco(visivel) a imagem, 
   * quanto menor mais transparente.
   */
  public void setAlpha(float alpha)
  {
     setAlpha(alpha,0,null);
  }
  
  public void setAlpha(float alpha,float timer)
  {
     setAlpha(alpha,timer,null);
  }
  
   /**
    * Atribui a opacidade especificada, limitada entre 0 e 1.
    * @param valueAlpha valor de opacidade, 0 desaparece ou 1 exposto da imagem.
    * @param timer tempo em segundos para fazer a alteração.
    * @param easing curva de aproximação da interpolação.
    */
  public void setAlpha(float valueAlpha, float timer,Interpolation easing)
  {
	  // Clamps to [0,1]: 1.5 becomes 1 and -0.2 becomes 0.
	  if(valueAlpha > 1) valueAlpha = 1;
	  if(valueAlpha < 0) valueAlpha = 0;
	  
	  // Goes through setColor with the current r, g and b, so the fade uses colorTime.
	  // getAlphaTime, getColorTime and isFading all read that timer. RGBA8888 keeps 8 bits per
	  // channel, so alpha 0.5 is stored as 127 and reads back as about 0.498.
	  setColor(Color.rgba8888(color.r,color.g,color.b,valueAlpha),timer,easing);
  }
  
  /**
   * Obtem a opacidade
   */
  public float getAlpha()
  {
	  return color.a;
  }

  /**
   * @return Tempo restante da alteração de cor aplicada via setAlpha
   */	
  public float getAlphaTime()
  {
     return reserved.colorTime.getTimeLeft();
  }

  /**
   * verifica se o processo está alterando seu alpha.
   */
  public boolean isFading()
  {
	  return reserved.colorTime.isChanging();
  }
  
  /**
   * Verifica se a escala horizontal ou vertical está sendo alterada.
   */
  public boolean isScale()
  {
	  return (isScaleX() || isScaleY());
  }  
  
  public boolean isScaleX()
  {
	  return reserved.scaleXTime.isChanging();
  }  
  
  public boolean isScaleY()
  {
	  return reserved.scaleYTime.isChanging();
  }  

  /**
   * Verifica se o processo está se deslocando.
   */
  public boolean isAdvance()
  {
	  return reserved.advanceXTime.isChanging();
  }  
  
  /**
   * Modifica a cor do processo
   *
   * @param rgba cor em RGBA8888.
   */
  public void setColor(int rgba)
  {
	  // Sets the color at once without touching colorTime.
	  Color.rgba8888ToColor(color,rgba);//define a cor aplicada
  }
  
  /**
   * Modifica a cor do processo
   * @param rgba cor em RGBA8888.
   */
  public void setColor(int rgba,float timer)
  {
    setColor(rgba,timer,null);
  }
  
  /**
   * Modifica a cor do processo
   *
   * @param rgba cor em RGBA8888.
   */
  public void setColor(int rgba,float timer,Interpolation easi)
  {

      // Follows the same rule as setPosition: timer 0 applies at once and a negative timer does
      // nothing.
      if (timer==0) //altera diretamente
      {
    	 Color.rgba8888ToColor(color,rgba);//define a cor aplicada
      }
      
      if (timer>=0)
         reserved.colorTime.setColorTimed(color,rgba,timer,easi);//define a cor aplicada, cor atual
  }
  
  /**
   * @return cor do processo de classe color
   */
  public Color getColor()
  {
	  // Returns the field itself, so changing the returned object changes the process color.
	  return color;
  }
  
  /**
   * @return cor do processo em RGBA
   */
  public int getColorRGBA()
  {
	  return Color.rgba8888(color);
  }
  
  /**
   * @return Tempo restante da alteração de cor aplicada via setColor
   */	
  public float getColorTime()
  {
     return reserved.colorTime.getTimeLeft();
  }


  /**
   * Realizar rotação da imagem para o angulo desejado
   *
   * @param angle ângulo em graus
   */
  public void setAngle(float angle)
  {
     // Sets the angle without touching angleTime.
     this.angle = angle; 
  }
  
  /**
   * Realizar rotação da imagem para o angulo desejado
   *
   * @param angle ângulo em graus
   */
  public void setAngle(float angle,float timer)
  {
    setAngle(angle,timer,null);
  }
  
  /**
   * Realizar rotação da imagem para o angulo desejado
   *
   * @param angle ângulo em graus
   */
  public void setAngle(float angle,float timer,Interpolation easi)
  {

      if (timer==0) //altera diretamente
         this.angle = angle;
      
      if (timer>=0)
         reserved.angleTime.setFloatTimed(this.angle,angle,timer,easi);
  }
  



  /**
   * @return Tempo restante da rotação aplicada via setAngle
   */	
  public float getAngleTime()
  {
     return reserved.angleTime.getTimeLeft();
  }
  
  /**
   * @return ângulo atual do processo
   */
  public float getAngle() 
  {
     return angle;
  }
  
  /**
   * Realiza o SetScale do processo do valor especificado no parametro
   *
   * @param scaleX novo tamanho horizontal
   */
  public void setScaleX(float scaleX)
  {
	  // Values at or below 0 store 0, so -2 gives 0.
	  if(scaleX > 0)
		  this.scaleX = scaleX;
	  else
		  this.scaleX = 0;
  }
  
  /**
   * Realiza o SetScale do processo do valor especificado no parametro
   *
   * @param scaleX novo tamanho horizontal
   */
  public void setScaleX(float scaleX,float timer)
  {
    setScaleX(scaleX,timer,null);
  }
  
  /**
   * Realiza o SetScale do processo do valor especificado no parametro
   *
   * @param scaleX novo tamanho horizontal
   */
  public void setScaleX(float scaleX,float timer,Interpolation easi)
  {
      // Unlike setScaleX(float), a negative scale is ignored rather than clamped. setScaleX(-2,0)
      // leaves scaleX as it was.
      if(scaleX>=0)
      {
         if (timer==0) //altera diretamente
            this.scaleX = scaleX;
      	
         if (timer>=0)
    	    reserved.scaleXTime.setFloatTimed(this.scaleX,scaleX,timer,easi);
      }
  }
  
  /**
   * @return Tempo restante da escala aplicada via setScaleX
   */	
  public float getScaleXTime()
  {
     return reserved.scaleXTime.getTimeLeft();
  } 
  
  /**
   * Obtem o tamanho horizontal atual.
   */
  public float getScaleX()
  {
	  return scaleX;
  }
  
  /**
   * Realiza o SetScale do processo do valor especificado no parametro
   *
   * @param scaleY novo tamanho vertical
   */
  public void setScaleY(float scaleY)
  {
	  if(scaleY > 0)
		  this.scaleY = scaleY;
	  else
		  this.scaleY = 0;
  }  
  
  
  /**
   * Realiza o SetScale do processo do valor especificado no parametro
   *
   * @param scaleY novo tamanho vertical
   */
  public void setScaleY(float scaleY,float timer)
  {
    setScaleY(scaleY,timer,null);
  }  
  
  
  /**
   * Realiza o SetScale do processo do valor especificado no parametro
   *
   * @param scaleY novo tamanho vertical
   */
  public void setScaleY(float scaleY,float timer,Interpolation easi)
  {
	  // A negative value leaves scaleY unchanged, as in the timed setScaleX.
	  if(scaleY >= 0)
	  {
	      if (timer==0) //altera diretamente
	  		   this.scaleY = scaleY;
	  	  
	      if (timer>=0)
  		   reserved.scaleYTime.setFloatTimed(this.scaleY,scaleY,timer,easi);
	  }
  }
  
  /**
   * Obtem o tamanho vertical atual.
   */
  public float getScaleY()
  {
	  return scaleY;
  }
  
  /**
   * @return Tempo restante da escala aplicada via setScaleY
   */	
  public float getScaleYTime()
  {
     return reserved.scaleYTime.getTimeLeft();
  }
  
  /**
   * Realiza o SetScale do processo do valor especificado no parametro
   *
   * @param Scale novo tamanho
   */
  public void setScale(float Scale)
  {
  	// Uses the timed path with timer 0, so a negative Scale is ignored rather than clamped to 0.
  	setScaleX(Scale,0,null);	
  	setScaleY(Scale,0,null);
  }
  
  
  /**
   * Realiza o SetScale do processo do valor especificado no parametro
   *
   * @param Scale novo tamanho
   */
  public void setScale(float Scale,float timer)
  {
  	setScaleX(Scale,timer,null);
  	setScaleY(Scale,timer,null);
  }
  
  
  /**
   * Realiza o SetScale do processo do valor especificado no parametro
   *
   * @param Scale novo tamanho
   */
  public void setScale(float Scale,float timer,Interpolation easi)
  {
  	setScaleX(Scale,timer,easi);
  	setScaleY(Scale,timer,easi);
  }
  
  /**
   * @return Tempo restante da escala aplicada via setScale
   */	
  public float getScaleTime()
  {
     // Reads the X timer only. setScale starts X and Y with the same timer.
     return reserved.scaleXTime.getTimeLeft();
  }

  
   /**
    * Altera o tipo de processo, apenas quando o processo está no estado 1.
    * 0 Normal: colisão sem corpo de fisica box2D
    * 1 estatico: corpo box2D estatico
    * 2 Dinamico: corpo box2D dinamico
    * 3 Cinematico: corpo box2D cinematico
    */
   public void setType(int type)
   {
      // Outside status 1 the call is dropped, not kept for later.
      if(reserved.psStatus == Const.SIGNAL_WAKEUP)
      {
         // Both fields are written together. setSignal(1) compares them to detect a type that was
         // changed by other means.
         reserved.processTypeFreeze = reserved.processType = type;
         // Type 0 only records the type and leaves any body as it was. For other types with a
         // world and a body, the setBox2D values go to the first fixture, so setBox2D must come
         // before setType to reach the body.
         if(reserved.processType != Const.PROCESS_NORMAL)
            if(JDivSystem.box2dWorld != null)
               if(reserved.boxBody != null)
               {
                  reserved.boxBody.getFixtureList().get(0).setDensity(reserved.density);                  //densidade
                  reserved.boxBody.getFixtureList().get(0).setFriction(reserved.friction);               //fricção
                  reserved.boxBody.getFixtureList().get(0).setRestitution(reserved.elasticity);          //elasticidade                                                                             
  
                  switch(reserved.processType)
	              {                                                               
	                  case Const.PROCESS_BOX2D_STATIC:
	                  {
	                     reserved.boxBody.setType(BodyDef.BodyType.StaticBody); //faz corpo ficar estatico
	                  }
	                  break;
	                  case Const.PROCESS_BOX2D_DYNAMIC: //dinamico no b2dworld
	                  {
	                     // With collision 1 and an image, the center becomes the image middle: a
	                     // 64x32 image gives (32,16). Static bodies keep their center.
	                     if(collision == Const.COLLISION_SPHERICAL && reserved.psImage != null)
	                        setCenter(reserved.psImage.getWidth()/2.0f,reserved.psImage.getHeight()/2.0f);
	                     reserved.boxBody.setType(BodyDef.BodyType.DynamicBody);//cria um corpo dinamico
	                  }
	                  break;
	                  case Const.PROCESS_BOX2D_KINEMATIC: //cinematico no b2dworld
	                  {
	                     if(collision == Const.COLLISION_SPHERICAL && reserved.psImage != null)
	                        setCenter(reserved.psImage.getWidth()/2.0f,reserved.psImage.getHeight()/2.0f);
	                     reserved.boxBody.setType(BodyDef.BodyType.KinematicBody);
	                  }
	                  break;
	              }
               }
      }
   }  
   
   /**
    * Obtem o tipo do processo.
    */
   public int getType()
   {
	   return reserved.processType;
   }   
   
   /**
    * Obtem o corpo box2D do processo.
    */
   public Body getBody()
   {
	   return reserved.boxBody;
   }

   /**
    * Configura densidade, fricção e elasticidade usadas no corpo box2D.
    */
    public void setBox2D(float density,float friction,float elasticity)
   {
      // These values are only stored. They reach the body on the next setType with a non-zero
      // type.
      reserved.density = density; //densidade
      reserved.friction = friction; //fricção
      reserved.elasticity = elasticity; //elasticidade
   }   

   
   //ESTA FUNÇÃO É INTERNA, NÃO CHAME DIRETAMENTE
   
    protected  void frameEnd()
   {
      // Clears the collision and getProcess cursors, so a resumed search lasts only until the
      // process ends its frame. Both process kinds call this after running their code.
      reserved.collisionType = "";
      reserved.collisionPos = -1;
      
      reserved.getProcessType = "";
      reserved.getProcessPos = -1;
      reserved.getProcessListZ = true;
   }   

   public abstract void runCode();  //execução do processo.
   public abstract void dispose();  //lancado ao ser descartado.
   public abstract void disposeProcess(); //execução do descarte do processo.
   
}
