package ru.brironor.oliversbar;

/**
 * Forwards prize-multiplier clip events to the game.
 */
class JustJewelsPrizeMultListener extends SoundCallback
{
	private final JustJewelsGame owner;

	JustJewelsPrizeMultListener(JustJewelsGame owner, SoundClip soundClip_)
	{
		// SoundCallback is an inner class of SoundClip, so it needs an enclosing instance.
		soundClip_.super();
		this.owner = owner;
	}

	@Override
	public void onSoundEvent(Object sender)
	{
		owner.onPrizeMultSoundDone(sender);
	}
}
