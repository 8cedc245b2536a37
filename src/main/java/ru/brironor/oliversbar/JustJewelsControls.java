/*
 * Controller that runs the base sound-toggle handling and then switches to the help buttons.
 */
package ru.brironor.oliversbar;

public class JustJewelsControls extends GameController
{
	public JustJewelsControls(SlotContext ctx, BoardBase model)
	{
		super(ctx, model);
	}

	@Override
	public void onSoundToggle(boolean enabled)
	{
		super.onSoundToggle(enabled);
		setButtons(JustJewelsConfig.helpButtons);
	}
}
