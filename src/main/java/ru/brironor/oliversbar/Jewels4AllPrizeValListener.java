/*
 * Receives events from each Jewels4All prize-value clip and passes them to onPrizeValSoundDone.
 */
package ru.brironor.oliversbar;

class Jewels4AllPrizeValListener extends SoundCallback
{
	private final Jewels4AllGame owner;

	Jewels4AllPrizeValListener(Jewels4AllGame owner, SoundClip soundClip_)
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
