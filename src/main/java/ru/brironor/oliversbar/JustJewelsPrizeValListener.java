/*
 * Receives events from each JustJewels prize-value clip and passes them to onPrizeValSoundDone.
 */
package ru.brironor.oliversbar;

class JustJewelsPrizeValListener extends SoundCallback
{
	private final JustJewelsGame owner;

	JustJewelsPrizeValListener(JustJewelsGame owner, SoundClip soundClip_)
	{
		super(soundClip_);
		this.owner = owner;
	}

	@Override
	public void onSoundEvent(Object sender)
	{
		owner.onPrizeValSoundDone(sender);
	}
}
