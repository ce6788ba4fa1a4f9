/*
 * Draws each frame in two passes and turns touches into game actions. The first pass uses a world
 * camera, placed by the controller's camera helper, to draw the level and rain, with an optional
 * grayscale shader and Box2D outlines. The second pass uses a GUI camera with y pointing down to
 * draw the score, lives, power-up, buttons and game-over screen. All game state is read from, and
 * written back to, the WorldController fields. The same button rectangles drive both drawing and
 * touch hit tests.
 */
package com.torlevia.angrysumoninja.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.torlevia.angrysumoninja.game.objects.Rain;
import com.torlevia.angrysumoninja.game.objects.TextRenderer;
import com.torlevia.angrysumoninja.screens.DirectedGame;
import com.torlevia.angrysumoninja.util.GamePreferences;

public class WorldRenderer extends InputAdapter implements Disposable {
	/**
	 * While true, every world pass also draws the physics fixture outlines on top of the sprites.
	 */
	private static final boolean DEBUG_DRAW_BOX2D_WORLD = true;
	private OrthographicCamera camera;
	/**
	 * The HUD camera works in units where the screen is 480 tall. It is shared by every GUI draw
	 * call and by touch unprojection, so the two always agree.
	 */
	private OrthographicCamera cameraGUI;
	private SpriteBatch batch;
	private Box2DDebugRenderer b2debugRenderer;
	private OrthographicCamera b2dCam;
	
	private WorldController worldController;
	
    private ShaderProgram shaderMonochrome;

	private DirectedGame game;
	private Vector3 touchPoint;
	/**
	 * Button areas are given in GUI coordinates with y downward. They set both where buttons are
	 * drawn and where touches register, so moving one rectangle moves both.
	 */
	private Rectangle rect_firebtn;
	private Rectangle rect_jumpbtn;
	private Rectangle rect_play_again; 
	private Rectangle rect_menu;
	private Rectangle rect_sumo_ball;
	private Rectangle rect_bomb;
	
	public WorldRenderer(WorldController worldController, DirectedGame game) {
		this.worldController = worldController;
		this.game = game;
		init();
	}
	
	private void init() {
		batch = new SpriteBatch();
		// The world view is 5 units tall, and resize widens it to match the screen aspect.
		camera = new OrthographicCamera(5,5);
        camera.position.set(0,0,0);
		camera.update();
		
		cameraGUI = new OrthographicCamera(800, 480);
		cameraGUI.position.set(0,0,0);
        cameraGUI.setToOrtho(true); // y pointing downwards
		cameraGUI.update();
		
		b2dCam = new OrthographicCamera();
		b2dCam.setToOrtho(false, 800, 480);
		b2dCam.update();
		b2debugRenderer = new Box2DDebugRenderer();
		
		touchPoint = new Vector3();
		rect_firebtn = new Rectangle(700,380,100,100);
		rect_jumpbtn = new Rectangle(10,380,100,100);
		rect_play_again = new Rectangle(288, 300, 124, 54);
		rect_menu = new Rectangle(448, 300, 124, 54);
		rect_sumo_ball = new Rectangle(300,200, 100, 50);
		rect_bomb = new Rectangle(600, 380, 80, 80);

        // Initialize shader monochrome
        shaderMonochrome = new ShaderProgram(Gdx.files.internal("shaders/monochrome.vs"),
                Gdx.files.internal("shaders/monochrome.fs"));
        // A failed compile throws, so the renderer cannot be built without both shader files
        // compiling.
        if (!shaderMonochrome.isCompiled()) {
            String msg = "Could not compile shader program: " + shaderMonochrome.getLog();
            throw new GdxRuntimeException(msg);
        }
	}
	
	/**
	 * The world is drawn before the HUD so the HUD lands on top, and each pass sets its own
	 * projection.
	 */
	public void render () {
		renderWorld(batch);
		renderGui(batch);
	}

	public void resize (int width, int height){
		// The height stays fixed and the width follows the aspect ratio. For example, 800x480
		// gives a world width of 5/480*800 ≈ 8.33 and a GUI width of 800.
		camera.viewportWidth = (5f / height) * width;
		camera.update();
		cameraGUI.viewportHeight = 480;
		cameraGUI.viewportWidth = (480f / height) * width;
		// Centring at half the viewport puts GUI coordinate (0,0) at the top-left corner.
		cameraGUI.position.set(cameraGUI.viewportWidth / 2, cameraGUI.viewportHeight / 2, 0);
		cameraGUI.update();
	}
	
	@Override
	public void dispose() {
		batch.dispose();
		b2debugRenderer.dispose();
		shaderMonochrome.dispose();

	}

    private void renderWorld (SpriteBatch batch) {
        // The helper must move the camera before its combined matrix is read on the next line.
        worldController.cameraHelper.applyTo(camera);
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        // The shader is swapped in after begin. It is reset to null before end, so the GUI pass on
        // the same batch draws in colour.
        if(worldController.applyGrayscale) {
            batch.setShader(shaderMonochrome);
            // Full grayscale
            shaderMonochrome.setUniformf("u_amount", 1.0f);
        }

        worldController.level.render(batch, worldController.isGoalReached());
        
        //render rain.....
        for (Rain r : worldController.rain) {
        	r.render(batch);
        }
        
        batch.setShader(null);
        batch.end();
        
        if (DEBUG_DRAW_BOX2D_WORLD) {
            b2debugRenderer.render(worldController.b2world, camera.combined.scale(1.f, 1.f, 0));
        }
    }

	private void renderGuiLevel(SpriteBatch batch) {
		float x = -15;
		float y = -15;
		Assets.instance.trueFonts.stardazzy_rotated.draw(batch, "Level: " + GamePreferences.instance.curr_level, x+30, y+110);
	}
	
	private void renderShurikenCount(SpriteBatch batch) {
		float x = -15;
		float y = -15;
		float offsetX = 50;
		float offsetY = 50;
		// A negative y scale flips the image so it appears upright under the y-down GUI camera.
		// The same holds for every HUD draw below.
		batch.draw(Assets.instance.star_weapon.img, x, y + 130, offsetX, offsetY, 100, 100, 0.35f, -0.35f, 0);
		Assets.instance.fonts.defaultNormal.draw(batch, "" + worldController.weapon_stars_count, x + 70, y + 170);
	}

	private void renderGuiScore (SpriteBatch batch) {
		float x = -15;
		float y = -15;
		float offsetX = 50;
		float offsetY = 50;
		// The shake runs only while the displayed score is still counting up to the real one. For
		// example, 100 ms mod 360 gives offsetX += sin(220°)*1.5 ≈ -0.96.
		if (worldController.scoreVisual < worldController.score) {
			long shakeAlpha = System.currentTimeMillis() % 360;
			float shakeDist = 1.5f;
			offsetX += MathUtils.sinDeg(shakeAlpha * 2.2f) * shakeDist;
			offsetY += MathUtils.sinDeg(shakeAlpha * 2.9f) * shakeDist;
		}
		batch.draw(Assets.instance.bg.star, x, y, offsetX, offsetY, 100, 100, 0.35f, -0.35f, 0);
		Assets.instance.trueFonts.stardazzy_rotated.draw(batch, "" + (int)worldController.scoreVisual, x + 75, y + 37);

		batch.draw(Assets.instance.coin.img, x + 150, y, offsetX, offsetY, 100, 100, 0.35f, -0.35f, 0);
		Assets.instance.trueFonts.stardazzy_rotated.draw(batch, "" + (int)worldController.coinsVisual, x + 225, y + 37);

	}
	
	
	private void renderGuiExtraLive (SpriteBatch batch) {
		float x = cameraGUI.viewportWidth - 50 - 150;
		float y = -15;
		// Three slots are drawn, and slot i is greyed at half alpha when lives <= i. With lives =
		// 1, slot 0 is full and slots 1 and 2 are grey. The colour is reset after each icon so
		// tinting does not leak.
		for (int i = 0; i < 3; i++) {
			if (worldController.lives <= i)
				batch.setColor(0.5f, 0.5f, 0.5f,  0.5f);
			batch.draw(Assets.instance.player.sprite, x + i * 50, y, 50, 50, 120, 100, 0.35f, -0.35f, 0);
			batch.setColor(1, 1, 1,  1);
		}
		// A lost life animates at slot index lives while livesVisual is above lives. For lives = 1
		// and livesVisual = 1.8, alpha = 0.3, scale = 0.35*(2+1-1.8)*2 = 0.84 and rotation =
		// -13.5°. As livesVisual falls toward lives, alpha reaches 0 and the icon grows.
		if (worldController.lives >= 0 && worldController.livesVisual > worldController.lives) {
			int i = worldController.lives;
			float alphaColor = Math.max(0, worldController.livesVisual - worldController.lives - 0.5f);
			float alphaScale = 0.35f * (2 + worldController.lives - worldController.livesVisual) * 2;
			float alphaRotate = -45 * alphaColor;
			batch.setColor(1.0f, 0.7f, 0.7f, alphaColor);
			batch.draw(Assets.instance.player.sprite, x + i * 50, y, 50, 50, 120, 100, alphaScale, -alphaScale, alphaRotate);
			batch.setColor(1, 1, 1, 1);
		}
	}
	
	private void renderGuiFpsCounter (SpriteBatch batch) {
		float x = cameraGUI.viewportWidth - 100;
		float y = cameraGUI.viewportHeight - 25;
		int fps = Gdx.graphics.getFramesPerSecond();
		BitmapFont fpsFont = Assets.instance.fonts.defaultNormal;
		if (fps >= 45) {
			// 45 or more FPS show up in green
			fpsFont.setColor(0, 1, 0, 1);
		} else if (fps >= 30) {
			// 30 or more FPS show up in yellow
			fpsFont.setColor(1, 1, 0, 1);
		} else {
			// less than 30 FPS show up in red
			fpsFont.setColor(1, 0, 0, 1);
		}
		fpsFont.draw(batch, "FPS: " + fps, x, y);
		fpsFont.setColor(1, 1, 1, 1); // white
	}
	private void renderBG(SpriteBatch batch) {
	}
	
	private void renderGui (SpriteBatch batch) {
		// The call order is the draw order. Later calls overlap earlier ones, and floating texts
		// go last.
		batch.setProjectionMatrix(cameraGUI.combined);
		batch.begin();
		// draw score and collected coins icons + text
		// (anchored to top left edge)
		renderGuiScore(batch);
		renderGuiJetpackPowerup(batch);
		renderGuiLevel(batch);
		renderShurikenCount(batch);
		renderJumpButton(batch);
		renderFireButton(batch);
		renderBombButton(batch);
		renderSumoBallButton(batch);
		// draw extra lives icon + text (anchored to top right edge)
		renderGuiExtraLive(batch);
		// This is called after the buttons, so the game-over overlay covers them.
		renderGuiGameOverMessage(batch);
		
		for(TextRenderer txt : worldController.text_renderer)
			txt.render(batch);
		batch.end();
	}


	private void renderGuiGameOverMessage (SpriteBatch batch) {
		// -- If Game Over show GameOver Screen
		float x = cameraGUI.viewportWidth / 2 - 200;
		float y = cameraGUI.viewportHeight / 2;
		if (worldController.isGameOver()) {
			// While the delay is positive, only the "GAME OVER" text shows. Once it runs out, the
			// full screen appears and the buttons become touchable.
			if (worldController.timeLeftGameOverDelay > 0) {
				BitmapFont fontGameOver = Assets.instance.fonts.defaultBig;
				fontGameOver.setColor(1, 0.75f, 0.25f, 1);
				fontGameOver.draw(batch, "GAME OVER" , x, y);
				fontGameOver.setColor(1, 1, 1, 1);
			} else {
				renderGameOverScreen(batch);
				// Clamping to 0 keeps the "<= 0" checks in touchDown true from then on.
				worldController.timeLeftGameOverDelay = 0;
			}
		}
	}
	
	private void renderGameOverScreen(SpriteBatch batch) {
        float x = 160;
        float y = 420;
        
		// Preferences are reloaded on every frame this screen is drawn, so the last score and high
		// score shown are the saved values.
		GamePreferences.instance.load();
		
		batch.setColor(1, 1, 1, 0.9f);// semi-transparent
		batch.draw(Assets.instance.bg.overlay, 0, 0, 800, 480);
		batch.setColor(1, 1, 1, 1);
		batch.draw(Assets.instance.game_over_bg.img, x, y, 0, 0, 480, 360, 1, -1, 0);
		
		float x_start = 300;
		float y_start = 140;
		BitmapFont fontScore = Assets.instance.fonts.defaultNormal;
		BitmapFont fontScoreVal = Assets.instance.fonts.defaultNormal;
		fontScore.setColor(1, 1, 1, 1);
		fontScore.draw(batch, "Your Score", x_start, y_start);
		fontScore.setColor(1, 1, 1, 1);
		fontScoreVal.setColor(1, 1, 1, 1);
		fontScoreVal.draw(batch, "" + GamePreferences.instance.lastscore , x_start + 160, y_start);
		fontScoreVal.setColor(1, 1, 1, 1);

		BitmapFont fontHighScore = Assets.instance.fonts.defaultNormal;
		BitmapFont fontHighScoreVal = Assets.instance.fonts.defaultNormal;
		fontHighScore.setColor(1, 1, 1, 1);
		fontHighScore.draw(batch, "High Score", x_start, y_start + 40);
		fontHighScore.setColor(1, 1, 1, 1);
		fontHighScoreVal.setColor(1, 1, 1, 1);
		fontHighScoreVal.draw(batch, "" + GamePreferences.instance.highscore1 , x_start + 160, y_start + 40);
		fontHighScoreVal.setColor(1, 1, 1, 1);
		
		// Drawing at y + 50 with a -1 height scale extends the image upward from there. It roughly
		// overlaps the rectangle that touchDown tests.
		batch.draw(Assets.instance.bg.btn_play_again, rect_play_again.x, rect_play_again.y + 50, 0, 0,
							   rect_play_again.width, rect_play_again.height, 1, -1, 0);
		

		BitmapFont fontPlayAgain = Assets.instance.trueFonts.stardazzy_rotated;
		fontPlayAgain.draw(batch, "Play", rect_play_again.x + 60, rect_play_again.y);

		batch.draw(Assets.instance.bg.btn_menu, rect_menu.x, rect_menu.y + 50, 0, 0,
				   rect_menu.width, rect_menu.height, 1, -1, 0);

		BitmapFont fontMenu = Assets.instance.trueFonts.stardazzy_rotated;
		fontMenu.draw(batch, "Menu", rect_menu.x + 60, rect_menu.y );
		
	}
	
	private void renderGuiJetpackPowerup (SpriteBatch batch) {
		float x = -15;
		float y = 30;
		float timeLeftJetpackPowerup = worldController.level.player.timeLeftJetpackPowerup;
		if (timeLeftJetpackPowerup > 0) {
			// Start icon fade in/out if the left power-up time is less than 4 seconds. 
			if (timeLeftJetpackPowerup < 4) {
			     // Under 4 seconds, the icon goes half transparent whenever (int)(t*5) is odd,
			     // toggling every 0.2 s. For example, t = 3.1 gives 15, so it is dimmed, and t =
			     // 3.3 gives 16, so it is full.
			     if (((int)(timeLeftJetpackPowerup * 5) % 2) != 0){
				     batch.setColor(1, 1, 1, 0.5f);
			     }
		    }
			batch.draw(Assets.instance.jetpack.img, x, y, 50, 50, 100, 100, 0.35f, -0.35f, 0);
			batch.setColor(1, 1, 1, 1);
			// The seconds shown are truncated, so 3.9 displays as 3.
			Assets.instance.fonts.defaultSmall.draw(batch, ""+ (int)timeLeftJetpackPowerup, x + 65, y + 40);
		}
	}
	
	private void renderBombButton(SpriteBatch batch) {
		// The button appears only while the player has a bomb. Firing one also needs bomb_count
		// above 0 in touchDown.
		if (worldController.level.player.hasBomb){
			batch.draw(Assets.instance.shuriken.img, rect_bomb.x, rect_bomb.y + rect_bomb.height, 0, 0,
								   rect_bomb.width, rect_bomb.height, 1, -1, 0);
		}
	}
	
	private void renderFireButton(SpriteBatch batch) {
		batch.draw(Assets.instance.fireBtn.btn, rect_firebtn.x, rect_firebtn.y + rect_firebtn.height, 0, 0,
							   rect_firebtn.width, rect_firebtn.height, 1, -1, 0);
	}
	
	private void renderSumoBallButton(SpriteBatch batch) {
		if(worldController.hasSumoBall)
		batch.draw(Assets.instance.sumoroll.btn, rect_sumo_ball.x, rect_sumo_ball.y + rect_sumo_ball.height, 0, 0,
							   rect_sumo_ball.width, rect_sumo_ball.height, 1, -1, 0);
	}
	
	private void renderJumpButton(SpriteBatch batch) {
		
		// Drawing at y + height with a -1 scale makes the image cover exactly the rectangle that
		// touchDown hit-tests.
		batch.draw(Assets.instance.jumpBtn.btn, rect_jumpbtn.x, rect_jumpbtn.y + rect_jumpbtn.height, 0, 0,
							   rect_jumpbtn.width, rect_jumpbtn.height, 1, -1, 0);
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Unprojecting converts screen pixels into GUI coordinates. A 1x1 rectangle at that point
		// is tested against each button.
		cameraGUI.unproject(touchPoint.set(screenX, screenY, 0));
		Rectangle r = new Rectangle(touchPoint.x, touchPoint.y, 1, 1);
		
		// -- use overlaps to check if the objects are intersecting
		if (!worldController.isGameOver() && rect_firebtn.overlaps(r) && !Gdx.input.isKeyPressed(Keys.SPACE) && !worldController.shot_fired) {
			// With stars left, a shuriken is spawned and one star spent. With zero stars, the tap
			// turns into pummeling instead.
			if (worldController.weapon_stars_count > 0) {
				Gdx.app.log("", "About to shoot shuriken");
				worldController.spawnStarWeapon();
				worldController.shot_fired = true;
				worldController.level.player.setShooting(true);
				worldController.weapon_stars_count--;
			} else {
				worldController.setPummeling();
			}
		} else if (!worldController.isGameOver() && rect_bomb.overlaps(r) && worldController.bomb_count > 0){
			worldController.spawnBomb();
			worldController.shot_fired = true;
			worldController.level.player.setShooting(true);
			worldController.bomb_count--;
		}
		else if (!worldController.isGameOver() && rect_jumpbtn.overlaps(r)) {
			worldController.makePlayerJump();
		} else if (!worldController.isGameOver() && rect_sumo_ball.overlaps(r)) {
			worldController.sumoRoll();
		} else if (rect_play_again.overlaps(r) && worldController.isGameOver() && worldController.timeLeftGameOverDelay <= 0) {
			worldController.level.dispose();
			GamePreferences.instance.incrementTotalGames(GamePreferences.instance.total_games_played + 1);
			worldController.lives = 3;
			worldController.init(GamePreferences.instance.curr_level);
		} else if (rect_menu.overlaps(r) && worldController.isGameOver() && worldController.timeLeftGameOverDelay <= 0) {
			worldController.timeLeftGameOverDelay = 0;
			worldController.level.dispose();
			worldController.backToMenu();
		}
		// Returning false reports the touch as not handled, so other input processors still
		// receive it.
		return false;
	}
	
}
