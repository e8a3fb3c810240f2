package com.melderia.kernel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.melderia.Const;
import com.melderia.JDiv;
import com.melderia.ProcessJDiv;
import com.melderia.Scene;
import com.melderia.Write;
import com.melderia.internalClasses.JDivConst;
import com.melderia.internalClasses.JDivEffect;
import com.melderia.internalClasses.JDivFont;
import com.melderia.internalClasses.JDivImage;
import com.melderia.internalClasses.JDivSound;
import com.melderia.internalClasses.JDivTouch;
import com.melderia.internalClasses.ProcessReserved;
import com.melderia.internalClasses.SceneReserved;
import com.melderia.internalClasses.WriteReserved;

/**
 * <p>Classe Core é a Classe que contém todas as chamadas responsáveis pela execução da Engine, 
 * ela deve ser sempre instanciada para a utilização da Engine, esta classe implementa Screen do libGdx</p>
 */
public class JDivScreen implements Screen {
	/**Pixmap do Fade*/
	Pixmap fadePixmap;
	/**Texture do Fade*/
	Texture fadeTexture;
	
	/**Guardar o tempo inicial de chamada*/
	long timeBeginCode;
	/**Variável de uso interno*/
	long timeCode;
	
	/**Objeto interno para ilustrar a combinação Stage+Texture 
	 * se não configurada nenhuma Scene esta é utilizada para visualização default do usuário*/
	Scene sceneDefault;
	
	/**Engine em pausa*/
	boolean pauseJDiv;
	
	/**
	 * Debug-mode timing accumulators in milliseconds. They are summed over frames and reset in
	 * debugMode once per FPS window.
	 */
	long timeBox2D;
	long timeSleep;
	long timeWait;
	long timeDraw;
	long timeExec;
	long timeBegin;
		
	Scene guiScene;
	Scene effectsScene;
	Scene fadeScene;
	
	/**
	 * fpsTotalWait accumulates seconds and fpsCount accumulates frames since the last FPS update.
	 */
	int fpsCount;
	float fpsTotalWait;
	long fpsTimeSync;
	
	/**Mundo do Box2d se utilizado*/
	World box2dWorld;
	private Box2DDebugRenderer debugRenderer;
	private OrthographicCamera camera;
	
	/**
	 * <p>Classe Core</p>
	 */
	public JDivScreen() {
		// The constructor resets all static JDivSystem state to defaults, and this screen becomes
		// the one the engine refers to.
		JDivSystem.jdivScreen = this;
		JDivSystem.batch = new SpriteBatch();
		
		// Configuração dos filters das texturas
		JDivSystem.jdivTextureFilter = Texture.TextureFilter.Linear;
		
		sceneDefault = null;
		pauseJDiv = false;
		
		timeBox2D = 0;
		timeSleep = 0;
		timeWait = 0;
		timeDraw = 0;
		timeExec = 0;
		timeBegin = 0;
		
		// Atual processo em execução
		JDivSystem.prcsRunning = null;

		JDivSystem.touch = new JDivTouch();

		JDivSystem.controlBackKey = true;
		// Código da tecla de escape
		JDivSystem.keyEscape = Input.Keys.ESCAPE;
		JDivSystem.enableKeyEscape = true;
		
		// Control code
		JDivSystem.jdivExit = false;
		JDivSystem.clearGui = false;
		JDivSystem.guiScene = null;
		guiScene = null;
		effectsScene = null;
		JDivSystem.effectsScene = null;

		// Fade
		JDivSystem.fadeColor = new Color(Color.BLACK);
		fadeScene = null;
		JDivSystem.isFading = false;
		JDivSystem.fadeInTime = 0;
		JDivSystem.fadeOutTime = 0;
		JDivSystem.fadeInInterpolation = null;
		JDivSystem.fadeOutInterpolation = null;
		
		// Mute
		JDivSystem.enableSound = true;
		JDivSystem.enableMusic = true;

		// Resolução da tela
		JDivSystem.scrHeightSet = 0;
		JDivSystem.scrWidthSet = 0;
		JDivSystem.scrHeight = 0;
		JDivSystem.scrWidth = 0;
		
		// Controle da funcionalidade FPS
		fpsCount = 0;
		fpsTotalWait = 0;
		fpsTimeSync = TimeUtils.millis();
		
		// Controle da funcionalidade de calculo do FPS
		JDivSystem.fps = 0;
		JDivSystem.fpsWait = 33;
		
		// Cor para limpar a tela
		JDivSystem.clearColorSet = false;
		JDivSystem.clearColor = new Color(Color.BLACK);

		new JDivFont();
		// Tempo inicial do loop
		fpsTimeSync = TimeUtils.millis();

		// String de Debug
		JDivSystem.debugText = new String[3];
		JDivSystem.debugText[0] = "";
		JDivSystem.debugText[1] = "";
		JDivSystem.debugText[2] = "";

		// Começar o programa com o debug desabilitado
		JDivSystem.debugMode = false;
		// Escrever todas as Actions realizadas pelo programa na tela
		JDivSystem.debugModeShowActivity = false;
		//Mostrar os polígonos na tela
		JDivSystem.debugModeDrawPoly = false;
		
		//Log de mensagens aparecer na tela
		JDivSystem.debugLog = "";
		
		// While catching is on, the back key reaches render instead of being handled by the
		// system.
		Gdx.input.setCatchBackKey(JDivSystem.controlBackKey);
		
		box2dWorld = null;
		JDivSystem.box2dWorld = null;
		debugRenderer = null;
		camera = null;
	}

	/**
	 * Método interno para realizar o desenho (Draw) de Process
	 */
	private void drawAll() {
		// Writes are merged with processes in z order. listWrites and listProcessZ are walked
		// together, and any Write with a z greater than the current process is drawn first. Actors
		// are drawn in the order they are added to a Stage, so higher z ends up behind.
		int posWrite = 0;

		// Percorrer todos os processos criados
		for (int listPrcs = 0; listPrcs < JDivResources.listProcess.listProcessZ.size(); listPrcs++) {
			com.melderia.Process process = JDivResources.listProcess.listProcessZ.get(listPrcs);
			ProcessReserved prcs = process.getReserved();

			// Limpa a lista de processos que colidiram com o process
			prcs.listProcess.clear();

			// Processes with status 0 or 2 are not drawn and do not pull pending Writes. Those
			// Writes wait for the next visible process or for the final loop.
			if (prcs.psStatus == Const.SIGNAL_KILL || prcs.psStatus == Const.SIGNAL_SLEEP) {
				// Se o processo não estiver visível ou pausado, atualiza somente o status, sem realizar as demais linhas de comando
				// Atualiza o estado anterior
				prcs.oldPsStatus = prcs.psStatus;
			} else {
				// Processo está visível e atualizado, vai ser desenhado
				
				// Processar textos, caso tenha textos na fila para serem processados
				if (posWrite < JDivResources.listWrites.listWrites.size()) {
					do {
						Write write = JDivResources.listWrites.listWrites.get(posWrite);
						if (write.z > process.z) {
							// Se o texto estiver com o valor Z Maior que o processo, processar o texto
							writeDraw(write);
							
							// Processado, então, vai para o próximo
							posWrite++;
						} else {
							// Sair do do-while
							break;
						}
					} while (posWrite < JDivResources.listWrites.listWrites.size());
				}

				// Processar o Process
				processDraw(process);
			}
		}

		// Processar os textos restantes
		while (posWrite < JDivResources.listWrites.listWrites.size()) {
			// Writes whose z is not greater than any visible process's z are drawn last, on top.
			writeDraw(JDivResources.listWrites.listWrites.get(posWrite));
			posWrite++;
		}
	}

	/**
	 * Método interno para desenhar Write
	 * @param write
	 */
	private void writeDraw(Write write) {
		WriteReserved wrt;
		Stage writeStage;
		Label line;
		Label lineBack;

		// Texto precisa ter endereço válido
		if (write != null) {
			Scene scene = JDivResources.listScenes.getJDivScene(write.scene);
			
			if (scene != null) {
				// Se a Scene estiver deletada, não faça mais os calculos
				if (scene.isActiveCleaner()) {
					
					writeStage = scene.getStage();

					if (writeStage != null) {
						// Texto já esta inicializado?
						if (write.getLabel() == null) {
							// The label is built lazily on the first draw, from the Write's
							// current fields.
							write.init(write.scene, write.font, write.x, write.y, write.align, write.string);
						}

						if (write.getLabel() != null) {
							if (JDivSystem.debugModeShowActivity) {
								JDiv.system.log("Draw Write ( '" + write.string + "' ) z: (" + write.z + ") scene: ("
										+ write.scene + ")");
							}

							updateWrite(write);
							wrt = write.getReserved();

							line = write.getLabel();
							lineBack = write.getLabelBackground();
							
							// Text, scale and position are reapplied only when the X or Y inputs
							// changed since the last updateOld.
							if (wrt.isUpdateBoundsX(write)) {
								line.setText(write.string);
								line.setFontScaleX(write.getScaleX());
								if (wrt.wrap)
									line.setAlignment(Align.bottomLeft, write.align);
								
								wrt.getTextBoundsX(write, line);
								line.setX(wrt.x);
								
								if (write.isVisibleBackground()) {
									lineBack.setText(write.string);
									lineBack.setFontScaleX(write.getScaleX());
									if (wrt.wrap)
										lineBack.setAlignment(Align.bottomLeft, write.align);
									lineBack.setX(wrt.x + write.getOffsetXBackground());
								}
							}
							if (wrt.isUpdateBoundsY(write)) {
								line.setText(write.string);
								line.setFontScaleY(write.getScaleY());
								if (wrt.wrap)
									line.setAlignment(Align.bottomLeft, write.align);
									
								wrt.getTextBoundsY(write, line);
								line.setY(wrt.y);
								
								if (write.isVisibleBackground()) {
									lineBack.setText(write.string);
									lineBack.setFontScaleY(write.getScaleY());
									if (wrt.wrap)
										lineBack.setAlignment(Align.bottomLeft, write.align);
									lineBack.setY(wrt.y + write.getOffsetYBackground());
								}
							}
							
							// Stores the current values so the next frame can detect changes.
							wrt.updateOld(write);

							// The background label is added before the text so it is drawn beneath
							// it.
							if (write.isVisibleBackground())
								writeStage.addActor(lineBack);
							writeStage.addActor(line);
						}
					}
				}
			}
		}
	}

	/**
	 * Processo interno para desenhar o Process
	 * @param process
	 */
	private void processDraw(com.melderia.Process process) {
		JDivImage jdivImage;
		ProcessReserved prcs;
		Image image;
		float originX;
		float originY;
		Stage processStage;
		Scene scene;
		
		// Processes with graph 0 or below are never drawn.
		if (process.graph > 0) {
			scene = JDivResources.listScenes.getJDivScene(process.scene);
			if (scene != null) {
				if (scene.isActiveCleaner()) {
					// Obter qual a Scene onde o processo ira ser desenhado
					processStage = scene.getStage();

					if (processStage != null) {
						prcs = process.getReserved();

						if (prcs.psImage != null) {
							image = prcs.psImage;
							jdivImage = JDivResources.listTextures.getJDivImage(process.graph);

							if (image != null && jdivImage != null) {
								if (JDivSystem.debugModeShowActivity) {
									JDiv.system
											.log("Draw Process ( " + process.getProcessName() + " ) scene("
													+ process.scene + ") z(" + process.z + ") graph(" + process.graph
													+ ") xy (" + process.x + "," + process.y + ")");
								}

								// Atualiza a posição do Process na tela
								if ((prcs.psStatus == Const.SIGNAL_WAKEUP || prcs.oldPsStatus == Const.SIGNAL_WAKEUP) && prcs.oldPsStatus != Const.SIGNAL_SLEEP
										&& prcs.oldPsStatus != Const.SIGNAL_FREEZE) {
									// Se o Image estiver ON, ou estava ON no frame anterior,
									// atualizar os valores para não esquecer
									// uma atualização no próximo FRAME

									// Configurar o ORIGEM, ANGULO, POSICAO e
									// COR do process
									image.setRotation(process.angle);

									// Mover a origem do Image para o seu centro
									originX = prcs.centerX;
									originY = prcs.centerY;

									image.setScale(process.getScaleX(), process.getScaleY());
									
									image.setOrigin(originX, originY);
									// The image is offset by its center, so process.x and
									// process.y mark the pivot. With x 100 and centerX 16, the
									// image x is 84.
									image.setX(process.x - originX);
									image.setY(process.y - originY);
									image.addAction(Actions.color(process.getColor()));
								}

								// Adicionar o Image no Stage que é responsável por processar o desenho desse Process
								processStage.addActor(image);
								// The previous status is recorded only when the image was actually
								// added. The update test above depends on it.
								prcs.oldPsStatus = prcs.psStatus;
							}
						} else {
							if (JDivSystem.debugModeShowActivity) {
								JDiv.system.log("Draw Process ( " + process.getProcessName() + " ) Image null.");
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Método interno responsável por executar o código private nos Process
	 */
	private void processExecuteCode() {
		ProcessReserved prcs;

		// Percorrer todos os processos existentes na TELA do seu game e inserir
		// as configurações necessárias para que o processo não seja executado
		// nesse FRAME
		for (int prcsP = 0; prcsP < JDivResources.listProcess.listProcessP.size(); prcsP++) {
			// First pass. Every running process that is not frozen (runState 2) has runState set
			// to 0 before any user code runs this frame.
			JDivSystem.prcsRunning = JDivResources.listProcess.listProcessP.get(prcsP);
			prcs = JDivSystem.prcsRunning.getReserved();

			// Se o processo estiver ligado e não estiver CONGELADO, desligá-lo
			// temporariamente até a execução do método private
			if (prcs.psStatus == Const.SIGNAL_WAKEUP && prcs.runState != JDivConst.PS_END_CODE) {
				prcs.runState = JDivConst.PS_WAIT_RUN_CODE;
			}
		}

		// Executa o método do processo do usuário, Calcular o COLLISION e atualizar a POSIÇÃO do IMAGE na SCENE
		for (int prcsP = 0; prcsP < JDivResources.listProcess.listProcessP.size(); prcsP++) {
			JDivSystem.prcsRunning = JDivResources.listProcess.listProcessP.get(prcsP);
			prcs = JDivSystem.prcsRunning.getReserved();

			// Atualizar o Timer do Process
			JDivSystem.prcsRunning.timer += JDivSystem.deltaRun;
			// Both timers advance for every process, whatever its status, including paused or
			// frozen ones.
			prcs.timer += JDivSystem.deltaRun;
			
			// Se o processo estiver ligado e não estiver CONGELADO, executar o código
			if (prcs.psStatus == Const.SIGNAL_WAKEUP) {
				if (prcs.runState != JDivConst.PS_END_CODE) {
					// While timeWaitFrame is positive, the process is only updated and its runCode
					// is skipped. If the wait runs out during this frame, the code runs in this
					// same frame. For example, with 0.02 left and a delta of 0.033, the value
					// becomes -0.013 and runCode runs.
					if (prcs.timeWaitFrame > 0) {
						prcs.timeWaitFrame -= JDivSystem.deltaRun;
						prcs.processUpdate(JDivSystem.prcsRunning);
						if (prcs.timeWaitFrame > 0) {
							continue;
						}
					}
					
					if (JDivSystem.debugModeShowActivity) {
						JDiv.system.log("Execute ( " + JDivSystem.prcsRunning.getProcessName() + " ) Priority: ("
								+ JDivSystem.prcsRunning.priority + ") graph(" + JDivSystem.prcsRunning.graph + ")");
					}	

					// Setar padrão para 0, para executar o RunCode.
					prcs.runState = JDivConst.PS_WAIT_RUN_CODE;
					// prcsRunning stays set during runCode, so engine calls made from user code
					// can find the current process.
					JDivSystem.prcsRunning.runCode();

					// Processar as modificações realizadas pelo usuário no private, atualizar a POSIÇÃO dele para o FRAME ATUAL do seu DEVICE
					prcs.processUpdate(JDivSystem.prcsRunning);
				}
			}
		}

		// Cleared so that code running outside the loop never sees a stale current process.
		JDivSystem.prcsRunning = null;
	}

	/**
	 * Método interno para deletar Process
	 */
	private void processDelete() {
		com.melderia.Process process;
		// Deletar todos os processos que possuem o SIGNAL igual a 0
		for (int prcsP = 0; prcsP < JDivResources.listProcess.listProcessP.size();) {
			// The index advances only when the process stays. A deleted process shifts the next
			// entry into the same slot, and advancing anyway would skip that entry.
			process = JDivResources.listProcess.listProcessP.get(prcsP);

			// Processo possui SIGNAL igual a 0?
			if (process.getSignal() == Const.SIGNAL_KILL) {
				// Deletar o processo
				JDivResources.listProcess.processDelete(process);
				process.getReserved().stopProcess(process);
			} else {
				prcsP++;
			}
		}
	}

	/**
	 * Realiza o calculo de FPS
	 */
	public void updateFps() {
		// deltaRun is in seconds. After more than 1 s has accumulated, fps takes the number of
		// frames counted. The excess carries over: 30 frames of 0.034 s give 1.02, so fps becomes
		// 30 and 0.02 is kept.
		fpsTotalWait += JDivSystem.deltaRun;
		fpsCount += 1;
		if (fpsTotalWait > 1) {
			JDivSystem.fps = fpsCount;
			fpsTotalWait -= 1;
			fpsCount = 0;
		}
	}

	/**
	 * fadeOutTime and fadeInTime are one-shot requests. Each starts its fade once and is then
	 * zeroed. Fade-out is applied before fade-in when both are set in the same frame.
	 */
	private void updateFade(){
		// FADE OUT
		if (JDivSystem.fadeOutTime > 0) {
			fadeOut(JDivSystem.fadeOutTime, JDivSystem.fadeOutInterpolation);
			// Resetar o valor para não ficar infinitamente chamando a função
			JDivSystem.fadeOutTime = 0;
		}
		
		// FADE IN
		if (JDivSystem.fadeInTime > 0) {
			fadeIn(JDivSystem.fadeInTime, JDivSystem.fadeInInterpolation);
			// Resetar o valor para não ficar infinitamente chamando a função
			JDivSystem.fadeInTime = 0;
		}
	}
	
	/**
	 * Método interno para inserir a GUI na Mesma Scene
	 */
	private void updateGui() {
		if (guiScene != null) {
			// Somente atualiza se a GUI for carregada, caso contrário não
			// perder tempo com processos sem fundamento

			// Inserir os novos actores
			for (int gui = 0; gui < JDivResources.listActors.listActor.size(); gui++) {
				// Pending actors are moved into the GUI stage once and the queue is emptied
				// afterwards.
				guiScene.getStage().addActor(JDivResources.listActors.listActor.get(gui));
			}

			// Limpar a lista com todos os novos actores
			JDivResources.listActors.listActor.clear();

			// The clear runs after the queued actors are added, so actors queued in this frame are
			// removed too.
			if (JDivSystem.clearGui) {
				JDivSystem.clearGui = false;
				guiScene.getStage().clear();
			}
		}
	}
	
	/**
	 * The effects scene is created once, only after sceneDefault exists and at least one effect is
	 * loaded.
	 */
	private void scenesCreateEffects(){
		if (sceneDefault != null) {
			if (effectsScene == null) {
				// Scene para os efeitos de pós produção
				if (JDivResources.listEffects.listEffects.size() > 0) {
					effectsScene = new Scene();
					effectsScene.setCleanerOff();
					JDivSystem.effectsScene = effectsScene;
				}
			}
		}
	}
	
	/**
	 * <p>Método usado para realizar o processamento diretamente nos {@link Write}
	 * este método deve ser passado o endereço do {@link Write}, caso seja passado NULL o método não realiza nada</p>
	 * @param write Endereço do {@link Write} a ser usado no processamento no {@link Write}
	 */
	public void updateWrite(Write write) {
		WriteReserved wrt;
		float index;
		if (write != null) {
			
			wrt = write.getReserved();
			
			if (wrt.colorTime.isChanging()) {
				wrt.colorTime.update(write.getColor(), JDivSystem.deltaRun);
			}
			if (wrt.colorBackTime.isChanging()) {
				wrt.colorBackTime.update(write.getColorBackground(), JDivSystem.deltaRun);
			}
			
			if (wrt.scaleXNow > 0) {
				wrt.scaleXNow -= JDivSystem.deltaRun;
				// Evitando erros de floating
				if (wrt.scaleXNow < 0)
					wrt.scaleXNow = 0;
				
				// Regra de 3 para calcular o quanto andou na escala entre inicio e fim.
				index = 1-(wrt.scaleXNow/wrt.scaleXTime);
				
				// Worked example: time 2 and now 0.5 give index 0.75. Going from 1 to 3 linearly
				// then yields 2.5. Clamping now to 0 makes the last step land exactly on the end
				// value.
				if (wrt.scaleXInter == null) {
					write.setScaleX(wrt.scaleXBegin+((wrt.scaleXEnd-wrt.scaleXBegin)*index));
				}else{
					write.setScaleX(wrt.scaleXInter.apply(wrt.scaleXBegin, wrt.scaleXEnd, index));
				}
			}
			if (wrt.scaleYNow > 0) {
				wrt.scaleYNow -= JDivSystem.deltaRun;
				// Evitando erros de floating
				if (wrt.scaleYNow < 0)
					wrt.scaleYNow = 0;
				
				// Regra de 3 para calcular o quanto andou na escala entre inicio e fim.
				index = 1-(wrt.scaleYNow/wrt.scaleYTime);
				
				if (wrt.scaleYInter == null) {
					write.setScaleY(wrt.scaleYBegin+((wrt.scaleYEnd-wrt.scaleYBegin)*index));
				}else{
					write.setScaleY(wrt.scaleYInter.apply(wrt.scaleYBegin, wrt.scaleYEnd, index));
				}
			}
		}
	}
	
	/**
	 * <p>This method is used to make a fade out on the fade Scene,
	 * fading out will make the alpha value of the scene go from the current value to 1</p>
	 * @param time Time in float you want the fade to last
	 * @param inter Interpolation the equation you want the fade to follow
	 */	
	public void fadeOut(float time, Interpolation inter) {
		if (fadeScene != null) {
			fadeScene.setAlpha(1, time, inter);
		}
	}
	
	/**
	 * <p>This method is used to make a fade in on the fade Scene,
	 * fading in will make the alpha value of the scene go from the current value to 0</p>
	 * @param time Time in float you want the fade to last
	 * @param inter Interpolation the equation you want the fade to follow
	 */	
	public void fadeIn(float time, Interpolation inter) {
		if (fadeScene != null) {
			fadeScene.setAlpha(0, time, inter);
		}
	}
	
	/**
	 * Método interno para realizar o código do usuário para o processamento de Process
	 */
	private void loop() {
		// Processos novos que foram inseridos, colocá-los na lista do jogo
		JDivResources.listProcess.processNewAddLists();
		// Ordenar os processos pelo valor de PRIORITY
		if (JDivResources.listProcess.processListPSort) {
			JDivResources.listProcess.processSortListP();
		}
		// Ordenar os processos pelo valor de Z
		if (JDivResources.listProcess.processListZSort) {
			JDivResources.listProcess.processSortListZ();
		}
		// Ordenar os texto pelo valor de Z
		if (JDivResources.listWrites.writeListSort) {
			JDivResources.listWrites.writeSortList();
		}
		// Ordenar a lista de Scenes
		if (JDivResources.listScenes.sceneListSort) {
			JDivResources.listScenes.sceneSortList();
		}

		if (JDivSystem.debugMode) {
			timeBeginCode = TimeUtils.millis();
		}
		
		// Executar o código do usuário
		processExecuteCode();
		
		if (JDivSystem.debugMode) {
			timeCode += TimeUtils.millis() - timeBeginCode;
		}
		
		// Limpar a Cena
		scenesClear();
		
		// Desenhar todas as Actions (Image e Labels)
		drawAll();

		// Deletar todos os processos que ainda estão marcados para serem
		// deletados
		processDelete();
	}

	/**
	 * Método interno para realizar a sincronização do FPS
	 */
	private void fpsSync() {
		// Frame pacing. With fpsWait 33, the frame is held until 33 ms after the previous sync.
		// For example, logic that finished 20 ms after fpsTimeSync sleeps for 13 ms.
		timeBegin = TimeUtils.millis();
		timeWait = (fpsTimeSync + JDivSystem.fpsWait) - timeBegin;
		if (timeWait>0) {
			try {
				Thread.sleep(timeWait);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Spins after the sleep until the full wait has elapsed since timeBegin, in case sleep
			// returned early.
			while (timeWait > (TimeUtils.millis() - timeBegin)) {
			}

			if (JDivSystem.debugMode) {
				timeSleep += TimeUtils.millis() - timeBegin;
			}
		}

		// The next deadline is measured from the end of this wait, not from the previous deadline.
		fpsTimeSync = TimeUtils.millis();
	}

	/**
	 * Método usado para realizar o Dispose da Engine do JDiv
	 */
	@Override
	public void dispose() {
		if (JDivSystem.debugModeShowActivity) JDiv.system.log("JDiv System [ Dispose ]");
		
		// The fade and the GUI are disposed before freeAll. The debug renderer and world are
		// disposed before the shared resources.
		scenesDisposeFade();
		scenesDisposeGui();

		if (debugRenderer != null) {
			debugRenderer.dispose();
			debugRenderer = null;
		}
		
		if (box2dWorld != null) {
			box2dWorld.dispose();
			box2dWorld = null;
		}
		
		// Liberar os Gráficos abertos na memória
		JDivResources.freeAll();
		JDivSystem.batch.dispose();

		effectsScene = null;
		
		guiScene = null;
		box2dWorld = null;
		
		JDivSystem.jdivExit = true;
	}

	/**
	 * Método usado para ilustrar qualquer mensagem do debug mode
	 */
	private void debugMode() {
		JDivFont defaultFont;
		Scene scene = JDivResources.listScenes.getJDivScene(0);
		Stage stage = null;
		
		if(scene!=null){
			stage = scene.getStage();
		}
		
		if(stage!=null){
			defaultFont = JDivResources.listFonts.getJDivFont(0); 
			if (defaultFont != null) {
	
				JDivSystem.debugText[0] = "FNT " + JDivResources.listFonts.listFonts.size() 
						+ " WRI " + JDivResources.listWrites.listWrites.size() 
						+ " TEX " + JDivResources.listTextures.listTextures.size() 
						+ " IMG " + JDivResources.listTextures.listImages.size() 
						+ " SND " + JDivResources.listSounds.listSounds.size()
						+ " SK "  + JDivResources.listSkins.listSkin.size();
				
				JDivSystem.debugText[1] = "FPS " + JDivSystem.fps 
						+ " " + Gdx.graphics.getWidth() + "x" + Gdx.graphics.getHeight()
						+ " PRC " + JDivResources.listProcess.listProcessP.size() 
						+ " SCN " + JDivResources.listScenes.listScenes.size();
				
				// fpsCount is 0 only right after updateFps closed a one-second window, so the
				// percentages cover about that second.
				if(fpsCount==0){
					// fps frames times fpsWait ms is the expected window in ms. For example, 30 ×
					// 33 = 990 ms gives a factor of about 0.101, so 330 ms of timeExec shows as
					// 33%.
					float factor = (float)100 / JDivSystem.fps / JDivSystem.fpsWait;
					
					float percentExec = factor*timeExec;
					float percentDraw = factor*timeDraw;
					float percentSleep = factor*timeSleep;
					float percentBox2D = factor*timeBox2D;
					float percentCode = factor*timeCode;
					
					JDivSystem.debugText[2] = "EX " + (int)percentExec
							+ "% CD " + (int)(percentCode)
							+ "% B2 " + (int)(percentBox2D)
							+ "% DR " + (int)percentDraw
							+ "% SL " + (int)percentSleep
							+ "% SYS " + (int)(percentExec+percentDraw+percentSleep) + "%";
					
					// Accumulators restart so the next window is measured from zero.
					timeCode = 0;
					timeBox2D = 0;
					timeSleep = 0;
					timeDraw = 0;
					timeExec = 0;
				}
	
				BitmapFont font = defaultFont.getFont();
				font.setColor(Color.GREEN);
				
				// Preparar para mostrar as informações em tela
				SpriteBatch spriteBatch = (SpriteBatch) stage.getBatch();
	
				// Começa a lista de texturas
				spriteBatch.begin();
	
				// Mostra as informações de debug e o log
				font.draw(spriteBatch, JDivSystem.debugText[0], 0, 15);
				font.draw(spriteBatch, JDivSystem.debugText[1], 0, 30);
				font.draw(spriteBatch, JDivSystem.debugText[2], 0, 45); 
				font.draw(spriteBatch, "Log: " + JDivSystem.debugLog, 0, 60); 
				
				// Para a lista de texturas
				spriteBatch.end();
				
				if (JDivSystem.debugModeDrawPoly) {
					debugModeDrawPoly();
				}
			}
		}
	}
	
	private void debugModeDrawPoly(){
		Scene scene = JDivResources.listScenes.getJDivScene(0);
		if(scene != null && scene.getStage() != null) {
			// The debug renderer and camera are created once, after a Box2D world exists.
			if (box2dWorld != null && debugRenderer == null) {
				debugRenderer = new Box2DDebugRenderer();
				camera = new OrthographicCamera();
				// The camera shows 1/100 of the screen size. For example, 800×480 becomes 8×4.8
				// world units.
				camera.setToOrtho(false, JDivSystem.scrWidthSet*Const.BOX2D_SCREEN_TO_PHYSICS, JDivSystem.scrHeightSet*Const.BOX2D_SCREEN_TO_PHYSICS);
			}
			
			for (int writes = 0; writes < JDivResources.listWrites.listWrites.size(); writes++) {
				Write write = JDivResources.listWrites.listWrites.get(writes);
				WriteReserved wrt = write.getReserved();
				if(JDivResources.listScenes.getJDivScene(write.scene) != null) {
					// Scale from logical to real pixels. A 1600-pixel window at scrWidth 800 gives
					// 2.
					float sw = Gdx.graphics.getWidth() / JDivSystem.scrWidth;
					float sh = Gdx.graphics.getHeight() / JDivSystem.scrHeight;
					
					ShapeRenderer gr = new ShapeRenderer();
				
					gr.begin(ShapeRenderer.ShapeType.Line);
					gr.setColor(1, 1, 1, 1);
					
					float x0 = wrt.x * sw;
					float x1 = (wrt.x + wrt.width) * sw;
					float y0 = wrt.y * sh;
					float y1 = (wrt.y + wrt.height) * sh;
					
					gr.line(x0, y0, x1, y0);
					gr.line(x1, y0, x1, y1);
					gr.line(x1, y1, x0, y1);
					gr.line(x0, y0, x0, y1);
					
					gr.end();
					gr.dispose();
				}
			}
			
			for (int listPrcs = 0; listPrcs < JDivResources.listProcess.listProcessP.size(); listPrcs++) {
				com.melderia.Process process = JDivResources.listProcess.listProcessP.get(listPrcs);
				ProcessReserved prcs= process.getReserved();
				
				// Processes whose collision is 2 get no outline.
				if (process.collision != Const.COLLISION_NONE) {
					if(prcs.psStatus != Const.SIGNAL_KILL && prcs.psStatus != Const.SIGNAL_SLEEP){
						if(JDivResources.listScenes.getJDivScene(process.scene) != null) {
							float sw = Gdx.graphics.getWidth() / JDivSystem.scrWidth;
							float sh = Gdx.graphics.getHeight() / JDivSystem.scrHeight;
							
							ShapeRenderer gr = new ShapeRenderer();
						
							gr.begin(ShapeRenderer.ShapeType.Line);
							gr.setColor(1, 1, 1, 1);
							
							float x0 = prcs.collision.bboxX0 * sw;
							float x1 = prcs.collision.bboxX1 * sw;
							float y0 = prcs.collision.bboxY0 * sh;
							float y1 = prcs.collision.bboxY1 * sh;
							
							gr.line(x0, y0, x1, y0);
							gr.line(x1, y0, x1, y1);
							gr.line(x1, y1, x0, y1);
							gr.line(x0, y0, x0, y1);
	
							if(prcs.collision.polygon != null) {
								float[] vertices = prcs.collision.polygon.getTransformedVertices();
								
								int i;
								
								// Desenhar as arestas entre vértices consecutivos
								for (i = 0; i < vertices.length - 2; i+=2) {
									// vertices holds x,y pairs. Each step joins vertex i/2 to the
									// next one.
									gr.line(vertices[i] * sw, vertices[i+1] * sh, vertices[i+2] * sw, vertices[i+3] * sh);
								}
								
								// Fechar o polígono ligando o último vértice ao primeiro
								if (i > 0){ 
									// Closing edge. With 3 vertices the loop draws 0–1 and 1–2 and
									// stops at i 4, so this joins 2–0.
									gr.line(vertices[i] * sw, vertices[i+1] * sh, vertices[0] * sw, vertices[1] * sh);
								}
							}
		
							gr.end();
							gr.dispose();
						}
					}
				}
			}

			if (debugRenderer != null) {
				debugRenderer.render(box2dWorld, camera.combined);
			}
		}
	}
	
	/**
	 * Criar a Stage que deve ser utilizada para realizar o fade
	 */
	private void scenesCreateFade() {
		TextureRegion textureReg;
		Image img;
		
		// fadeScene is resized and drawn apart from listScenes, after every other scene, so it
		// covers them.
		if (fadeScene == null) {
			fadeScene = new Scene();
			fadeScene.delete();

			fadeScene.setAlpha(0);
			fadeScene.getStage().addAction(Actions.alpha(0));
		}

		// Criar a Pixmap com a cor que vai ser utilizada para realizar o FADE
		this.fadePixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
		this.fadePixmap.setColor(JDivSystem.fadeColor);
		this.fadePixmap.fill();
		this.fadeTexture = new Texture(this.fadePixmap);
		// The 64×64 texture repeats, so a region of screen size tiles it across the whole screen.
		this.fadeTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

		// The region uses the screen size set at creation time.
		textureReg = new TextureRegion(this.fadeTexture, 0, 0, JDivSystem.scrWidthSet, JDivSystem.scrHeightSet);

		img = new Image(textureReg);

		fadeScene.getStage().addActor(img);
	}
	
	/**
	 * Criar a Stage que deve ser utilizada para a GUI
	 */
	private void scenesCreateGui(){
		// The GUI scene needs sceneDefault to exist first and is created once, only when actors
		// are queued.
		if (sceneDefault != null) {
			if (guiScene == null) {
				if (JDivResources.listActors.listActor.size() > 0) {
					// Existe um GUI em alguma lista, criar um STAGE para ela
					guiScene = new Scene();
					guiScene.setCleanerOff();
					JDivSystem.guiScene = guiScene;

					if (guiScene.getStage() != null) {
						// From here on, input goes to the GUI stage.
						Gdx.input.setInputProcessor(guiScene.getStage());
					} else {
						JDiv.system.log("ERROR, Not setInputProessor(guiScene)");
					}
				}
			}
		}
	}
	
	/**
	 * Scenes
	 * Método interno usado para atualizar as Scene criadas nas propriedades de
	 * exibições dela void
	 */
	private void scenesUpdate(){
		// Runs only when the set size differs from the applied size. The first time, with no
		// scenes yet, it creates sceneDefault and the fade.
		if(JDivResources.listScenes.listScenes.size() != 0) {
			
			int itens = JDivResources.listScenes.listScenes.size();
			for (int i=0;i<itens;i++) {
				JDivResources.listScenes.listScenes.get(i).getReserved().setSize(JDivSystem.scrWidthSet, JDivSystem.scrHeightSet);
			}

			if (fadeScene != null) {
				fadeScene.getReserved().setSize(JDivSystem.scrWidthSet, JDivSystem.scrHeightSet);
			}
		}else{
			sceneDefault = new Scene();
			scenesCreateFade();
		}
		
		// Recording the applied size stops render from calling this again until the set size
		// changes.
		JDivSystem.scrWidth = JDivSystem.scrWidthSet;
		JDivSystem.scrHeight = JDivSystem.scrHeightSet;
	}
	
	/**
	 * Scenes
	 * Atualizar os valores da Scene y para o calculo de aplicação do Offset
	 * Atualizar o valor do alpha em time para ser um Fade e aplicar o valor em alpha()
	 */
	public void sceneUpdate(Scene scene){
		SceneReserved sceneReserved = scene.getReserved();
		
		if (sceneReserved.alphaTime.isChanging()) {
			scene.setAlpha(sceneReserved.alphaTime.update(JDivSystem.deltaRun));
		}
		if (sceneReserved.scaleTime.isChanging()) {
			scene.setScale(sceneReserved.scaleTime.update(JDivSystem.deltaRun));
		}

		// Alpha and scale tweens advance before updateSet, and scroll tweens after it.
		sceneReserved.updateSet();

		if (sceneReserved.scrollXTime.isChanging()) {
			sceneReserved.scrollX = sceneReserved.scrollXTime.update(JDivSystem.deltaRun);
		}
		if (sceneReserved.scrollYTime.isChanging()) {
			sceneReserved.scrollY = sceneReserved.scrollYTime.update(JDivSystem.deltaRun);
		}
	}
	
	/**
	 * Scenes
	 * Método interno que serve para adicionar todos os backgrounds nas suas Scene correspondentes
	 */
	private void scenesAddBackground(Scene scene){
		Image image;
		
		if (scene != null) {
			// Verificar se a Scene foi removida
			Stage stage = scene.getStage();
			if (stage != null) {
				// Stages of cleaner-active scenes are emptied every frame, and drawAll re-adds
				// images and labels. Scenes with the cleaner off, such as the GUI and effects
				// scenes, keep their actors.
				if (scene.isActiveCleaner()) {
					// Limpa todos os todos os objetos do palco; the root keeps its scroll, scale and
					// alpha actions, which stage.clear() would drop in libGDX 1.x.
					stage.getRoot().clearChildren();
					
					// Adicionar o background
					SceneReserved sceneReserved = scene.getReserved();
					if (sceneReserved.background != null) {
						image = sceneReserved.background.getImage(0);
						if (image != null) {
							image.setX(0);
							image.setY(0);
							stage.addActor(image);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Scenes
	 * Método interno usado realizar o clear da tela default do stage e das Scene que são carregadas void
	 */
	private void scenesClear(){
		for (int listScene = 0; listScene < JDivResources.listScenes.listScenes.size(); listScene++) {
			scenesAddBackground(JDivResources.listScenes.listScenes.get(listScene));
		}

		// Limpar a tela (GL_COLOR_BUFFER_BIT)
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The clear above uses whatever clear colour was set before it, so a colour set here shows
		// from the next frame's clear onward.
		if (JDivSystem.clearColorSet) {
			// Mudar a Cor default para a que o usuário mandou
			Gdx.gl.glClearColor(JDivSystem.clearColor.r, JDivSystem.clearColor.g, JDivSystem.clearColor.b, 1);
		}
	}
	
	/**
	 * Scenes
	 * Método interno usado para desenhar todas as Scene na tela void
	 */
	private void scenesDraw(){
		// Criar a Scene para inserir as GUI se GUI for adicionada
		scenesCreateGui();
		
		// Criar a Scene para inserir os efeitos de Pós produção
		scenesCreateEffects();

		// Desenhar as cenas
		for (int i = 0; i < JDivResources.listScenes.listScenes.size(); i++) {
			Scene scene = JDivResources.listScenes.listScenes.get(i);
			Stage stage = scene.getStage();
			SceneReserved sceneReserved = scene.getReserved();
			
			if (stage != null) {
				if (JDivSystem.debugModeShowActivity) {
					JDiv.system.log("Draw Scene ( " + scene.getIdScene() + " ) Depth: " + scene.getDepth() + " Actors: "
							+ stage.getActors().size + " Delta: " + JDivSystem.deltaRun);
				}
	
				// The GUI and effects scenes have their own draw paths. The other scenes get
				// scale, scroll and alpha actions.
				if (scene == guiScene) {
					// É a Scene que contém a GUI?
					updateGui();
	
					// Existe alguma GUI para ser mostrado? Qual o tamanho total?
					if (guiScene.getStage().getActors().items.length > 0) {
						// Mandar o STAGE desenhar na tela a GUI
						stage.act(JDivSystem.deltaRun);
						// Stage alpha follows the GUI scene alpha every frame.
						stage.addAction(Actions.alpha(guiScene.getAlpha()));
						stage.draw();
	
						if (JDivSystem.debugModeShowActivity) {
							// Mostrar a quantidade de GUI da lista
							JDiv.system.log("Draw Gui Scene - Actors: " + stage.getActors().size);
						}
					}
				} else if (scene == effectsScene) {
					// É a Scene que contém os efeitos de pós-produção
		
					if (JDivResources.listEffects.listEffects.size() > 0) {
						JDivEffect effect;
						SpriteBatch spriteBatch = (SpriteBatch) stage.getBatch();
	
						// Mandar todos os efeitos para o PAINT
						for (int effects = 0; effects < JDivResources.listEffects.listEffects.size(); effects++) {
							effect = JDivResources.listEffects.listEffects.get(effects);
						
							if (effect != null) {
								// Each shown and loaded effect draws within its own begin/end on
								// the effects stage batch.
								if (effect.show && effect.isLoadEffect()) {
									// Exibir o Efeito na tela
									spriteBatch.begin();
									effect.effect.draw(spriteBatch, JDivSystem.deltaRun);
									spriteBatch.end();
								}
							}
						}

						// Realizar o desenho dos efeitos na tela
						stage.act(JDivSystem.deltaRun);
						stage.draw();
	
						if (JDivSystem.debugModeShowActivity) {
							JDiv.system.log("Draw Effects Scene - Effects: " + JDivResources.listEffects.listEffects.size());
						}
					}
				} else {
					if(stage != null) {
						// A negative scale skips the scene entirely, including its tweens.
						if(scene.getScale() >= 0) {
							// Atualiza as propriedades da Scene que foram Setadas
							sceneUpdate(scene);
							
							stage.act(JDivSystem.deltaRun);
							stage.addAction(Actions.scaleTo(scene.getScale(), scene.getScale()));
							// Stage position is scroll times scale plus the center offset. With
							// scrollX 100, scale 2 and offsetCX 0, the x position is 200.
							stage.addAction(Actions.moveTo((scene.getScrollX() * scene.getScale()) + sceneReserved.offsetCX, (scene.getScrollY() * scene.getScale()) + sceneReserved.offsetCY));
							stage.addAction(Actions.alpha(scene.getAlpha()));
							stage.draw();
						}
					}
				}
			}
		}
		

		// FADE Criado?
		if (fadeScene != null) {
			// Atualiza as Actions iniciadas no FADE
			updateFade();

			// Atualizar a variável que mostra se a JdivEngine está realizando fades
			JDivSystem.isFading = fadeScene.isFading();

			// Existem fades ainda para ser apagados?
			if (fadeScene.isFading() || fadeScene.getAlpha() == 1) {
				// The fade stage is drawn only while fading or when fully opaque. At alpha 0 it is
				// skipped.
				if (JDivSystem.debugModeShowActivity) {
					JDiv.system.log("Draw Fade Scene - Alpha: " + fadeScene.getAlpha());
				}
	
				// Atualiza as propriedades da Scene que foram Setadas
				sceneUpdate(fadeScene);

				// A fade colour set since the texture was filled is filled in before it is drawn.
				if (fadePixmap.getPixel(0, 0) != Color.rgba8888(JDivSystem.fadeColor)) {
					fadePixmap.setColor(JDivSystem.fadeColor);
					fadePixmap.fill();
					fadeTexture.draw(fadePixmap, 0, 0);
				}
	
				Stage stage = fadeScene.getStage();
				stage.act(JDivSystem.deltaRun);
				stage.addAction(Actions.alpha(fadeScene.getAlpha()));
				stage.draw();
			}
		}
	}
	
	/**
	 * Realizar o desenho dos Process na tela
	 * Executar os metodos private
	 * Fazer o Core rodar
	 */
	@Override
	public void render(float delta) {
		
		// While paused, render does nothing at all, including input, timers and drawing.
		if(!pauseJDiv){
			// Capturar o tempo em millis de quando o programa iniciar o loop
			if (JDivSystem.debugMode) {
				timeBegin = TimeUtils.millis();
			}
			
			// Realizar o controle do escape e da tecla BACK (código 4)
			if ((JDivSystem.enableKeyEscape && Gdx.input.isKeyPressed(JDivSystem.keyEscape))
					|| (JDivSystem.controlBackKey && Gdx.input.isKeyPressed(Input.Keys.BACK))
					|| (JDivSystem.jdivExit)) {
				// jdivExit set by dispose or exit makes the next render leave too.
				exit();
			} else {
				
				// Rotina executada para atualizar o contador de tempo de cada Process
				JDivSystem.deltaRun = Gdx.graphics.getDeltaTime();
				
				if (box2dWorld != null) {
					// Fixed step of 1/45 s with 6 velocity and 2 position iterations, independent
					// of the measured frame delta.
					box2dWorld.step(0.022222223f, 6, 2);
					if (JDivSystem.debugMode) {
						timeBox2D += TimeUtils.millis() - timeBegin;
					}
				}
				
				// Atualiza o contador de FPS
				updateFps();
	
				// Processa os estados dos Touch's
				JDivSystem.touch.updateTouch(JDivSystem.deltaRun);
	
				// Preparar todos os objetos que serão utilizados na engine no frame atual
				JDivResources.listDisposable.load();
	
				// Loop principal JDIV
				loop();
				// Executar as ações de sons e músicas pendentes
				soundPlayer();
				
				// Size changes requested during user code are applied after the loop.
				if (JDivSystem.scrWidth != JDivSystem.scrWidthSet || JDivSystem.scrHeight != JDivSystem.scrHeightSet) {
					scenesUpdate();
				}
	
				// Liberar os objetos preparados para o frame atual
				JDivResources.listDisposable.unLoad();
	
				// Existe algum processo vivo ou morto para ser desenhado? Caso contrário, encerrar o game.
				if (!JDivResources.listProcess.processHave()) {
					// The game ends when no process is left.
					exit();
				} else {
					if (JDivSystem.debugMode) {
						// timeExec covers everything from the start of the frame up to here,
						// before the sync sleep.
						timeExec += TimeUtils.millis() - timeBegin;
					}
	
					// Inicio do sincronismo do FPS
					fpsSync();
					
					// Inicia o start do timer se o DEBUG_MODE estiver TRUE
					if (JDivSystem.debugMode){
						// Timing restarts so timeDraw excludes the sleep.
						timeBegin = TimeUtils.millis();
					}
					
					// Desenhar as cenas
					scenesDraw();
	
					if (JDivSystem.debugMode) {
						debugMode();
					}
					
					if (JDivSystem.debugMode){
						timeDraw += TimeUtils.millis() - timeBegin;
					}
				}
			}
		}
	}

	/**
	 * Método usado para sair da Engine do JDiv
	 */
	public void exit() {
		JDivSystem.jdivExit = true;

		// Sair do jogo
		Gdx.app.exit();
	}

	/**
	 * Excluir o FADE de representação JDIV
	 */
	void scenesDisposeFade() {
		// Runs on pause as well as on dispose.
		JDivResources.listTextures.textureDisablePixmaps();
		
		if (fadePixmap != null)
			fadePixmap.dispose();
		if (fadeTexture != null)
			fadeTexture.dispose();
		if (fadeScene != null)
			fadeScene.dispose();
		
		fadePixmap = null;
		fadeTexture = null;
		fadeScene = null;
	}

	/**
	 * Localizar todas as musicas ou soms que deverão ser iniciadas nesse frame e iniciá-las
	 */
	public void soundPlayer() {
		int soundPos;
		JDivSound jdivSound;

		if (JDivResources.listSounds.listActions.size() > 0) {
			for (int actions = 0; actions < JDivResources.listSounds.listActions.size(); actions++) {
				// Obter o INT com a posição do audio que deve ser iniciado
				soundPos = JDivResources.listSounds.listActions.get(actions);
				
				// Queued positions are 1-based, so entry n plays listSounds index n-1.
				jdivSound = JDivResources.listSounds.listSounds.get(soundPos - 1);
				
				// sound ou music?
				if (jdivSound != null) {
					// É MUSIC?
					if (jdivSound.music != null) {
						// An entry holding both music and sound runs both actions.
						soundPlayerMusic(jdivSound);
					}

					// É SOUND?
					if (jdivSound.sound != null) {
						soundPlayerSound(jdivSound);
					}
				}
			}

			// Limpar a lista de actions
			JDivResources.listSounds.listActions.clear();
		}
	}

	/**
	 * Método interno para player o som
	 * @param jdivSound Objeto do som
	 */
	public void soundPlayerSound(JDivSound jdivSound) {
		if (jdivSound.sound != null) {
			// soundAction 0 starts (or loops) the sound and keeps the voice id; 1 stops it. Other
			// values do nothing.
			switch (jdivSound.soundAction) {
			case JDivSound.SOUND_PLAY:
				if (jdivSound.loop) {
					jdivSound.idVoice = jdivSound.sound.loop(jdivSound.volume, jdivSound.pitch, jdivSound.pan);
				} else {
					jdivSound.idVoice = jdivSound.sound.play(jdivSound.volume, jdivSound.pitch, jdivSound.pan);
				}
				break;
			case JDivSound.SOUND_STOP:
				jdivSound.sound.stop();
				break;
			}
		}
	}

	/**
	 * Método interno para player o audio
	 * @param jdivSound Objeto do audio
	 */
	public void soundPlayerMusic(JDivSound jdivSound) {
		if (jdivSound.music != null) {
			switch (jdivSound.musicAction) {
			case JDivSound.MUSIC_PLAY:
				jdivSound.music.setLooping(jdivSound.loop);
				jdivSound.music.setVolume(jdivSound.volume);
				jdivSound.music.play();
				break;
			case JDivSound.MUSIC_STOP:
				jdivSound.music.stop();
				break;
			case JDivSound.MUSIC_PAUSE:
				jdivSound.music.pause();
				break;
			}
		}
	}

	/**
	 * Excluir a GUI criada na memória
	 */
	void scenesDisposeGui() {
		if (guiScene != null) {
			guiScene.dispose();
		}
		guiScene = null;
	}
	
	/**
	 * Método que cria o mundo Physics do Box2D
	 * @param gravityX Gravity em X
	 * @param gravityY Gravity em Y
	 * @param doSleep Permitir o mundo dormir enquanto não houver colisão
	 */
	public void createBox2dWorld(float gravityX, float gravityY, boolean doSleep){
		// The world is created only once. Later calls, with any gravity, are ignored.
		if (box2dWorld == null) {
			box2dWorld = new World(new Vector2(gravityX, gravityY), doSleep);
			JDivSystem.box2dWorld = box2dWorld;
			box2dWorld.setContactListener(new ContactListener() {
	
				/**
				 * Called when two fixtures begin to touch.
				 */
				@Override
				public void beginContact(Contact contact) {
					// Both bodies' userData must be a ProcessJDiv or null. Any other type makes
					// this cast throw ClassCastException.
					ProcessJDiv pcrsA = (ProcessJDiv) contact.getFixtureA().getBody().getUserData();
					ProcessJDiv pcrsB = (ProcessJDiv) contact.getFixtureB().getBody().getUserData();
	
					// Each process is added to the other's listProcess. Contacts found during
					// step() in render are visible to runCode in the same frame's loop(). drawAll
					// then clears those lists.
					if (pcrsA != null && pcrsB != null) {
						pcrsA.getReserved().listProcess.add(pcrsB);
						pcrsB.getReserved().listProcess.add(pcrsA);
					}
				}
	
				/**
				 * Called when two fixtures cease to touch.
				 */
				@Override
				public void endContact(Contact contact) {
	
				}
	
				/**
				 * Called after a contact is updated, before it goes to the solver.
				 */
				@Override
				public void preSolve(Contact contact, Manifold oldManifold) {
	
				}
	
				/**
				 * Called after the solver is finished with a contact.
				 */
				@Override
				public void postSolve(Contact contact, ContactImpulse impulse) {
	
				}
				
			});
		}
	}
	
	/**
	 * <p>Colocar a Engine em status de PAUSE</p>
	 */
	@Override
	public void pause() {
		pauseJDiv = true;
		
		if (JDivSystem.debugModeShowActivity)
			JDiv.system.log("JDiv System [ Pause ]");
		
		// On pause the fade's pixmap, texture and scene are released unless the engine is exiting.
		// resume rebuilds them.
		if(!JDivSystem.jdivExit)
			scenesDisposeFade();
	}

	/**
	 * <p>Colocar a Engine em status de RESUME</p>
	 */
	@Override
	public void resume() {
		pauseJDiv = false;
		
		if (JDivSystem.debugModeShowActivity)
			JDiv.system.log("JDiv System [ Resume ]");
		
		// Creates a new fade scene, pixmap and texture with the current fadeColor and screen size.
		scenesCreateFade();
	}

	/**
	 * <p>Imprimir o status de RESIZE</p>
	 */
	@Override
	public void resize(int width, int height) {
		if (JDivSystem.debugModeShowActivity)
			JDiv.system.log("JDiv System [ Resize ]");
	}

	/**
	 * <p>Imprimir o status de HIDE</p>
	 */
	@Override
	public void hide() {
		if (JDivSystem.debugModeShowActivity)
			JDiv.system.log("JDiv System [ Hide ]");
	}

	/**
	 * <p>Imprimir o status de SHOW</p>
	 */
	@Override
	public void show() {
		if (JDivSystem.debugModeShowActivity)
			JDiv.system.log("JDiv System [ Show ]");
	}
}
