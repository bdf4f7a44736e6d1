/*
 * Moves an animated sprite one pixel left per update call until it reaches a fixed stop column,
 * then sets finished. While moving, it zigzags vertically by two pixels per step between bounds
 * set around its starting height.
 */
package com.solbelor.dragon.boss;

import com.solbelor.age.framework.global.Global;
import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimSprite;

public final class FloatingSprite extends AnimSprite
{
	
	
	public FloatingSprite(final AnimFrame[] frames, int left, int top){
		offsetX = left;
		offsetY = top;
		addFrames(frames);
		
		// The vertical band is the start height ±50 scaled units, clamped to 100–320 scaled units.
		// For example, with scaleY 1 and top 300 the band is 250–320.
		maxY = (int)(top + 50 * Global.scaleY);
		minY = (int)(top - 50 * Global.scaleY);
		if(maxY > (int)(320 * Global.scaleY)){
			maxY = (int)(320 * Global.scaleY);			
		}
		if(minY < (int)(100 * Global.scaleY)){
			minY = (int)(100 * Global.scaleY);			
		}
	}	
	
	
	public void update(){
		if(offsetX > this.stopX){
			offsetX--;
			
			if(movingDown){
				if(offsetY >= minY){
					offsetY = offsetY - 2;
				}else{
					movingDown = false;
				}
			}else{
				if(offsetY <= maxY){
					offsetY = offsetY + 2;
				}else{
					movingDown = true;
				}
			}		
			
		}else{
			finished = true;
		}
	}
	
	
	
	
	
	public boolean paused = false;
	public boolean finished = false;
	
	protected final int stopX = (int)(35 * Global.scaleX);
	
	
	private boolean movingDown = true;
	
	
	private int maxY;
	private int minY;
	
	
	public int damage = 200;
	
}
