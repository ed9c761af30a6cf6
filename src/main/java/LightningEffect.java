/*
 * Draws a jagged lightning bolt from a root point to each target point. build lays out one
 * polyline per target, stepping from a start point toward the target with random angle jitter,
 * then appends the exact end point and short sparks; each node's tag is the index of its parent in
 * the same vector. On odd ticks, update clears the targets' marks and rebuilds the shape, so the
 * bolt flickers, and it removes itself from EffectList.backEffects when its time runs out. draw
 * strokes every node-to-parent segment and animated sprites at the root and targets.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class LightningEffect extends Effect
{
	public Vector targets;
	
	private static int[] colors;
	
	/**
	 * One vector per target; branch 0 also starts with root, so that branch grows from it.
	 */
	private Vector[] branches;
	
	private EffectPoint root;
	
	/**
	 * Times are System.currentTimeMillis() / 10, in hundredths of a second.
	 */
	private long startTime;
	private long lastMoveTime;
	private boolean ordered;
	private boolean enabled;
	
	private int frame;
	private int drawCount;
	/**
	 * Segments draw may stroke in ordered, enabled mode; it rises by 7 per draw, so the chain
	 * seems to extend.
	 */
	private int revealLimit;
	
	static
	{
		LightningEffect.colors = new int[] { 16579837, 11188220 };
	}
	
	public LightningEffect()
	{
		this.startTime = 0L;
		this.lastMoveTime = 0L;
		this.ordered = false;
		this.enabled = true;
		this.frame = 0;
		this.drawCount = 0;
		this.revealLimit = 7;
		this.targets = new Vector();
	}
	
	public final void reset()
	{
		this.startTime = System.currentTimeMillis() / 10L;
		this.lastMoveTime = System.currentTimeMillis() / 10L;
		this.targets.removeAllElements();
	}
	
	public final void build(final Vector targets, final EffectPoint root, final boolean ordered)
	{
		if (targets.size() == 0)
		{
			return;
		}
		this.ordered = ordered;
		// Unordered targets are sorted by ascending x in the caller's own vector, swapping a later
		// point into slot i whenever it lies further left.
		if (!ordered)
		{
			final Vector list = targets;
			for (int size = list.size(), i = 0; i < size - 1; ++i)
			{
				EffectPoint current = (EffectPoint)list.elementAt(i);
				for (int j = i + 1; j < size; ++j)
				{
					final EffectPoint other = (EffectPoint)list.elementAt(j);
					if (current.x > other.x)
					{
						list.setElementAt(current, j);
						list.setElementAt(other, i);
						current = other;
					}
				}
			}
		}
		this.targets = targets;
		this.root = root;
		this.branches = new Vector[targets.size()];
		for (int k = 0; k < this.branches.length; ++k)
		{
			this.branches[k] = new Vector();
		}
		root.tag = -1;
		this.branches[0].addElement(root);
		int targetIndex = -1;
		for (int done = 0; done < targets.size();)
		{
			int startX = root.x;
			int startY = root.y;
			if (ordered && targetIndex != -1)
			{
				final EffectPoint previous = (EffectPoint)targets.elementAt(targetIndex);
				startX = previous.x;
				startY = previous.y;
			}
			// pickRandomFree returns a target whose linkId is -1 and sets it to 0, so each target
			// gets exactly one walk per build.
			targetIndex = (ordered ? (targetIndex + 1) : pickRandomFree(targets));
			pickRandomLinked(targets);
			boolean reached = false;
			// Branch 0 gets 0 here, linking the first step to root; other branches get -1, so
			// their first node has no parent and draws no segment.
			int parentIndex = this.branches[targetIndex].size() - 1;
			final EffectPoint target = (EffectPoint)targets.elementAt(targetIndex);
			final int direction = MathUtil.angle(target.x - startX, -(target.y - startY));
			final int stepLength = Resources.random(15) + 10;
			// walk towards the target in jittered steps until it is close enough
			for (int step = 0; !reached; ++step)
			{
				int angle = 0;
				if (step != 0)
				{
					angle = direction - 5 + Resources.random(10);
				}
				final int stepAngle = MathUtil.normalizeAngle(angle);
				// The shift by 10 removes the fixed-point scale of MathUtil.cos and sin; node step
				// lies stepLength * step from the start, so with stepLength 20 the node at step 2
				// is about 40 away.
				final int dx = stepLength * step * MathUtil.cos(stepAngle) >> 10;
				final int dy = -(stepLength * step * MathUtil.sin(stepAngle)) >> 10;
				final EffectPoint node = new EffectPoint(startX + dx, startY + dy, parentIndex++);
				this.branches[targetIndex].addElement(node);
				// The walk stops once a node is within 20 of the target's distance; the exact
				// target point is appended afterwards.
				if (MathUtil.distance(startX, startY, startX + dx, startY + dy) >= MathUtil.distance(startX, startY, target.x, target.y) - 20)
				{
					++done;
					reached = true;
				}
			}
		}
		for (int branch = 0; branch < this.branches.length; ++branch)
		{
			final int count = this.branches[branch].size();
			final EffectPoint target = (EffectPoint)targets.elementAt(branch);
			final byte lastIndex = (byte)(this.branches[branch].size() - 1);
			target.tag = lastIndex;
			target.linkId = -1;
			final EffectPoint end;
			(end = new EffectPoint(target.x, target.y, lastIndex)).linkId = -1;
			this.branches[branch].addElement(end);
			// add short random sparks hanging off each joint
			for (int k = 1; k < count; ++k)
			{
				final EffectPoint joint = (EffectPoint)this.branches[branch].elementAt(k);
				for (int sparkCount = Resources.random(2), s = 0; s < sparkCount; ++s)
				{
					final int sparkAngle = 180 + Resources.random(180);
					final int sparkLength = 5 + Resources.random(10);
					final int dx = sparkLength * MathUtil.cos(MathUtil.normalizeAngle(sparkAngle)) >> 10;
					final int dy = -(sparkLength * MathUtil.sin(MathUtil.normalizeAngle(sparkAngle))) >> 10;
					final EffectPoint spark;
					(spark = new EffectPoint(joint.x + dx, joint.y + dy, k)).linkId = 0;
					this.branches[branch].addElement(spark);
				}
			}
		}
	}
	
	private static int pickRandomLinked(final Vector list)
	{
		int count = 0;
		for (int i = 0; i < list.size(); ++i)
		{
			if (((EffectPoint)list.elementAt(i)).linkId != -1)
			{
				++count;
			}
		}
		if (count == 0)
		{
			return -1;
		}
		final int pick = Resources.random(count);
		int seen = 0;
		for (int j = 0; j < list.size(); ++j)
		{
			if (((EffectPoint)list.elementAt(j)).linkId != -1 && pick == ++seen)
			{
				return j;
			}
		}
		return -1;
	}
	
	/**
	 * Also marks the chosen entry with linkId 0, so repeated calls in one build never return it
	 * twice; -1 once none remain.
	 */
	private static int pickRandomFree(final Vector list)
	{
		int count = 0;
		for (int i = 0; i < list.size(); ++i)
		{
			if (((EffectPoint)list.elementAt(i)).linkId == -1)
			{
				++count;
			}
		}
		if (count == 0)
		{
			return -1;
		}
		final int pick = Resources.random(count);
		int seen = 0;
		for (int j = 0; j < list.size(); ++j)
		{
			final EffectPoint node;
			if ((node = (EffectPoint)list.elementAt(j)).linkId == -1)
			{
				if (pick == seen)
				{
					node.linkId = 0;
					return j;
				}
				++seen;
			}
		}
		return -1;
	}
	
	public final void update()
	{
		if (GameCanvas.tick % 2 == 1)
		{
			this.root.tag = -1;
			this.root.linkId = -1;
			for (int i = 0; i < this.targets.size(); ++i)
			{
				final EffectPoint node;
				(node = (EffectPoint)this.targets.elementAt(i)).linkId = -1;
				node.tag = -1;
			}
			// The ordered chain advances every 30 hundredths of a second: the first target becomes
			// the new root and leaves the list.
			if (this.ordered && this.enabled && this.targets.size() > 1 && System.currentTimeMillis() / 10L - this.lastMoveTime > 30L)
			{
				this.lastMoveTime = System.currentTimeMillis() / 10L;
				this.root = (EffectPoint)this.targets.elementAt(0);
				this.targets.removeElementAt(0);
			}
			this.build(this.targets, this.root, this.ordered);
			// Lifetime is 60 hundredths of a second, or 80 when ordered; startTime rises by one
			// per rebuild, so 20 rebuilds push expiry back by 20.
			if (System.currentTimeMillis() / 10L - this.startTime > 60 + (this.ordered ? 20 : 0))
			{
				this.revealLimit = 7;
				EffectList.backEffects.removeElement(this);
			}
			++this.startTime;
		}
	}
	
	public final void draw(final Graphics graphics)
	{
		this.drawCount = 0;
		Resources.boltSprite.drawFrame(this.frame / 3, this.root.x, this.root.y, 0, 3, graphics);
		++this.frame;
		if (this.frame >= 12)
		{
			this.frame = 0;
		}
		if (this.branches == null)
		{
			return;
		}
		for (int i = 0; i < this.branches.length; ++i)
		{
			for (int j = 0; j < this.branches[i].size(); ++j)
			{
				final EffectPoint node;
				if ((node = (EffectPoint)this.branches[i].elementAt(j)).tag >= 0 && node.tag < this.branches[i].size())
				{
					final EffectPoint parent = (EffectPoint)this.branches[i].elementAt(node.tag);
					graphics.setColor(LightningEffect.colors[0]);
					graphics.drawLine(node.x, node.y, parent.x, parent.y);
					if (node.linkId == -1)
					{
						graphics.setColor(LightningEffect.colors[1]);
						graphics.drawLine(node.x - 1, node.y, parent.x - 1, parent.y);
						if (this.ordered && this.enabled)
						{
							graphics.drawLine(node.x + 1, node.y, parent.x + 1, parent.y);
						}
					}
					// Stopping at revealLimit, raised by 7 each time, makes the ordered chain grow
					// 7 segments per draw; the return skips the remaining target sprites.
					if (this.ordered && this.enabled)
					{
						++this.drawCount;
						if (this.drawCount >= this.revealLimit)
						{
							this.revealLimit += 7;
							return;
						}
					}
				}
			}
			final EffectPoint target = (EffectPoint)this.targets.elementAt(i);
			Resources.loadSprite(32);
			if (Resources.sparkSprite != null)
			{
				// state cycles 0 to 11, giving spark frames 1 to 3.
				Resources.sparkSprite.drawFrame(1 + target.state / 4, target.x, target.y, 0, 3, graphics);
			}
			++target.state;
			if (target.state >= 12)
			{
				target.state = 0;
			}
		}
	}
}
