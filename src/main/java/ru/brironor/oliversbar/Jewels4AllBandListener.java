/*
 * When the band animation ends at stage 1, it restarts and activates the sprite of each symbol in
 * a winning cell. After any other stage, it replays the band from frame 4 as stage 2.
 */
package ru.brironor.oliversbar;

class Jewels4AllBandListener extends SpriteCallback
{
	private final Jewels4AllGame owner;

	Jewels4AllBandListener(Jewels4AllGame owner, AnimatedSprite animatedSprite_)
	{
		super(animatedSprite_);
		this.owner = owner;
	}

	@Override
	public void onFinished(Object animSprite)
	{
		if (owner.bandSprite.stage == 1)
		{
			for (int i2 = 0; i2 <= 2; i2++)
				for (int i1 = 0; i1 <= 4; i1++)
					if (owner.board.winMask.rows[i2].cells[i1] == 1)
					{
						byte symb = owner.board.outcome.rows[i2].cells[i1];
						// Sprites are indexed by symbol, so several winning cells with one symbol
						// restart the same sprite.
						owner.symbolSprites[symb].restart();
						owner.symbolSprites[symb].setActive(true);
					}
		} else
		{
			owner.bandSprite.startFrame = 4;
			owner.bandSprite.setActive(true);
			owner.bandSprite.stage = 2;
		}
	}

}
