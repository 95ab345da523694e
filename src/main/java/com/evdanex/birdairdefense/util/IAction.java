/*
 * A no-argument callback that BaseScene.run executes on the UI thread.
 */
package com.evdanex.birdairdefense.util;

public interface IAction
{
	public void perform();
}
