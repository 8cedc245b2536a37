/*
 * Receives events from each JustJewels prize-multiplier clip and passes them to
 * onPrizeMultSoundDone.
 */
package ru.brironor.oliversbar;

class JustJewelsPrizeMultListener extends SoundCallback
{
	private final JustJewelsGame owner;

	JustJewelsPrizeMultListener(JustJewelsGame owner, SoundClip soundClip_)
	{
		super(soundClip_);
		this.owner = owner;
	}

	@Override
	public void onSoundEvent(Object sender)
	{
		owner.onPrizeMultSoundDone(sender);
	}
}
