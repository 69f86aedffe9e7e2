/*
 * Plain holder for the animation settings, with defaults that apply until onResume fills it from
 * SharedPreferences through PrefsTools. Most settings come in two sets, one for the app screen and
 * one with the Wallpaper suffix. FireBackground.updatePrefs picks the set by its wallpaper flag.
 */
package com.jalbeza.lw.firescreen.animations;

public class BaseBackgroundPrefs
{

	/**
	 * Handed to Color.parseColor, so it must be in a form that method accepts, such as #RRGGBB.
	 */
	private String							backgroundColor		= "#000000";
	private boolean						drawPuff					= false;
	/**
	 * When true and not running as a wallpaper, FireBackground clears the canvas to transparent
	 * instead of filling it with backgroundColor.
	 */
	private boolean						crackAbove				= false;
	private boolean						sound						= true;
	/**
	 * Only when true does FireBackground drop the oldest small flame once more than 150 of them
	 * are on screen.
	 */
	private boolean						snake						= false;
	private String							crackType				= "";
	/**
	 * A percentage that FireBackground turns into a scale of size/100*1.4+0.2, so 100 gives 1.6,
	 * 50 gives 0.9 and 0 gives 0.2.
	 */
	private int								crackSize				= 100;
	/**
	 * A percentage divided by 100 before it reaches SoundPool, so 100.0 plays at volume 1.0.
	 */
	private double							crackVolume				= 100.0;
	private int								crackSizeWallpaper	= 100;
	private String							crackTypeWallpaper	= "";
	private boolean						soundWallpaper			= true;
	private double							crackVolumeWallpaper	= 100.0;
	private boolean						drawFlames				= false;
	/**
	 * Read as small, medium or big for flame scales of 0.6, 1.0 and 2.0; any other value keeps the
	 * crack-size factor.
	 */
	private String							drawFlamesSize			= "small";
	private String							gallery					= "movie1";
	/**
	 * Gates both touch(MotionEvent) and doubleTouch in FireBackground.
	 */
	private boolean						createOwn				= false;
	/**
	 * A one-shot request: FireBackground clears all flames and writes prefCloseCracks back as
	 * false in SharedPreferences.
	 */
	private boolean						closeCracks				= false;

	public String getBackgroundColor()
	{
		return backgroundColor;
	}


	public int getCrackSize()
	{
		return crackSize;
	}


	public int getCrackSizeWallpaper()
	{
		return crackSizeWallpaper;
	}


	public String getCrackType()
	{
		return crackType;
	}


	public String getCrackTypeWallpaper()
	{
		return crackTypeWallpaper;
	}


	public double getCrackVolume()
	{
		return crackVolume;
	}


	public double getCrackVolumeWallpaper()
	{
		return crackVolumeWallpaper;
	}


	public String getDrawFlamesSize()
	{
		return drawFlamesSize;
	}


	public String getGallery()
	{
		return gallery;
	}


	public boolean isCloseCracks()
	{
		return closeCracks;
	}


	public boolean isCrackAbove()
	{
		return crackAbove;
	}


	public boolean isCreateOwn()
	{
		return createOwn;
	}


	public boolean isDrawFlames()
	{
		return drawFlames;
	}


	public boolean isDrawPuff()
	{
		return drawPuff;
	}


	public boolean isSnake()
	{
		return snake;
	}


	public boolean isSound()
	{
		return sound;
	}


	public boolean isSoundWallpaper()
	{
		return soundWallpaper;
	}


	public void setBackgroundColor(String backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}


	public void setCloseCracks(boolean closeCracks)
	{
		this.closeCracks = closeCracks;
	}


	public void setCrackAbove(boolean crackAbove)
	{
		this.crackAbove = crackAbove;
	}


	public void setCrackSize(int crackSize)
	{
		this.crackSize = crackSize;
	}


	public void setCrackSizeWallpaper(int crackSizeWallpaper)
	{
		this.crackSizeWallpaper = crackSizeWallpaper;
	}


	public void setCrackType(String crackType)
	{
		this.crackType = crackType;
	}


	public void setCrackTypeWallpaper(String crackTypeWallpaper)
	{
		this.crackTypeWallpaper = crackTypeWallpaper;
	}


	public void setCrackVolume(double crackVolume)
	{
		this.crackVolume = crackVolume;
	}


	public void setCrackVolumeWallpaper(double crackVolumeWallpaper)
	{
		this.crackVolumeWallpaper = crackVolumeWallpaper;
	}


	public void setCreateOwn(boolean createOwn)
	{
		this.createOwn = createOwn;
	}


	public void setDrawFlames(boolean drawFlames)
	{
		this.drawFlames = drawFlames;
	}


	public void setDrawFlamesSize(String drawFlamesSize)
	{
		this.drawFlamesSize = drawFlamesSize;
	}


	public void setDrawPuff(boolean drawPuff)
	{
		this.drawPuff = drawPuff;
	}


	public void setGallery(String gallery)
	{
		this.gallery = gallery;
	}


	public void setSnake(boolean snake)
	{
		this.snake = snake;
	}


	public void setSound(boolean sound)
	{
		this.sound = sound;
	}


	public void setSoundWallpaper(boolean soundWallpaper)
	{
		this.soundWallpaper = soundWallpaper;
	}

}
