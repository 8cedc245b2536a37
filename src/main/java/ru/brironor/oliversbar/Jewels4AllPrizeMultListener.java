/*
 * Receives events from each Jewels4All prize-multiplier clip and passes them to
 * onPrizeMultSoundDone.
 */
package ru.brironor.oliversbar;

class Jewels4AllPrizeMultListener extends SoundCallback
{
	private final Jewels4AllGame owner;

	Jewels4AllPrizeMultListener(Jewels4AllGame owner, SoundClip soundClip_)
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
