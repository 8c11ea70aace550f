/*
 * Stores a sequence of ints compressed into runs of equal values. Each Bounds run holds its first
 * position in maxX, its last position in maxY, its value in minY and, in minX, the sum of the
 * values at all positions before it. That running sum lets offsetAt turn a position into a prefix
 * total and lets indexOf turn a total back into a position. Lookups go through cachedRunIndex,
 * which remembers the last position and run so that sequential access avoids the binary search in
 * findRunIndex. cutRange, insertAt and fillRange keep runs ordered and adjacent, merge neighbours
 * of equal value, rebuild the array when the run count changes and reset the cache.
 */
package unnamed;

import java.io.Serializable;

public class RunLengthArray2 implements Serializable
    {
    /**
     * Ordered by position; edits shift or recompute minX so that it stays the sum of the values
     * before the run, which offsetAt and indexOf rely on.
     */
    public Bounds[] runs;
    /**
     * Run index and position of the last lookup; cachedRunIndex trusts them, so any edit that
     * moves runs resets or updates them.
     */
    public int cachedIndex;
    public int cachedValue;
    public RunLengthArray2(final int count)
        {
        runs = new Bounds[0];
        if (count > 0)
            {
            runs = newRuns(1);
            runs[0].minY = -999;
            runs[0].maxY = count - 1;
            }
        }
    public RunLengthArray2(final int[] n)
        {
        runs = new Bounds[0];
        for (int i = 0; i < n.length; i++)
            append(n[i]);
        }
    public RunLengthArray2()
        {
        runs = new Bounds[0];
        }
    private void resetCache()
        {
        cachedIndex = 0;
        cachedValue = 0;
        }
    /**
     * Returns the run before run (possibly -1) when position is that run's first position,
     * otherwise run itself: the nearest run left of a range that keeps some of its positions.
     */
    private int retreatIfStart(final Bounds[] w, int run, final int position)
        {
        if (w[run].maxX == position)
            run--;
        return run;
        }
    /**
     * Mirror of retreatIfStart: steps to the next run (possibly runs.length) when position is the
     * run's last position, giving the nearest run right of a range that keeps positions.
     */
    private int advanceIfEnd(final Bounds[] w, int run, final int position)
        {
        if (w[run].maxY == position)
            run++;
        return run;
        }
    /**
     * Copies through copyFrom into the existing destination objects, clipping count to the room
     * left in both arrays.
     */
    private static final void copyRuns(final Bounds[] runs1, final Bounds[] runs2, final int dstPosition, final int srcPosition, final int count)
        {
        int num = Math.min(Math.min(runs2.length - srcPosition, runs1.length - dstPosition), count);
        for (int i = 0; i < num; i++)
            runs1[i + dstPosition].copyFrom(runs2[i + srcPosition]);
        }
    /**
     * Every slot gets a fresh Bounds, so callers can set fields without null checks.
     */
    private static final Bounds[] newRuns(final int capacity)
        {
        int i;
        Bounds[] c = new Bounds[capacity];
        if (c != null)
            {
            for (i = 0; i < capacity; i++)
                c[i] = new Bounds();
            }
        return c;
        }
    /**
     * Binary search on each run's first and last position; for example, runs 0-2, 3-7 and 8-9 with
     * position 5 stop at run 1 on the first probe. When nothing matches, the last probe is
     * returned, and for an empty array (i2 = -1) that is 0. Every result refreshes the cache.
     */
    private int findRunIndex(final int position)
        {
        int i1 = 0;
        int i2 = runs.length - 1;
        int i = (i2 + i1) / 2;
        while (i2 >= i1)
            {
            i = (i2 + i1) / 2;
            if (position < runs[i].maxX)
                i2 = i - 1;
            else
                {
                if (position > runs[i].maxY)
                    i1 = i + 1;
                else
                    break;
                }
            }
        cachedValue = position;
        cachedIndex = i;
        return cachedIndex;
        }
    /**
     * Tries cheap answers before searching: the cached position, the cached run's range, a step of
     * one position into a neighbouring run, then positions at or past the last run's start or up
     * to the first run's end, which also maps positions outside the array to the last or first
     * run.
     */
    private int cachedRunIndex(final int position)
        {
        if (cachedIndex >= runs.length)
            return findRunIndex(position);
        else
            {
            int i;
            i = cachedIndex;
            if (position == cachedValue)
                return i;
            else
                {
                if (position <= runs[i].maxY && position >= runs[i].maxX)
                    {
                    cachedValue = position;
                    return i;
                    }
                else
                    {
                    // Reached only when position lies outside the cached run, so with a valid
                    // cache one position before the cached one falls in the previous run and one
                    // after falls in the next.
                    if (position == cachedValue - 1)
                        {
                        cachedIndex--;
                        cachedValue--;
                        return cachedIndex;
                        }
                    else
                        {
                        if (position == cachedValue + 1)
                            {
                            cachedIndex++;
                            cachedValue++;
                            return cachedIndex;
                            }
                        else
                            {
                            if (position >= runs[runs.length - 1].maxX)
                                {
                                cachedValue = (position);
                                cachedIndex = runs.length - 1;
                                return cachedIndex;
                                }
                            else
                                {
                                if (position <= runs[0].maxY)
                                    {
                                    cachedValue = position;
                                    cachedIndex = 0;
                                    return cachedIndex;
                                    }
                                else
                                    return findRunIndex(position);
                                }
                            }
                        }
                    }
                }
            }
        }
    /**
     * Offset at the first position of run: the previous run's offset plus its length times its
     * value. For example, a previous run 0-2 of value 5 at offset 0 gives 15. Run 0 starts at 0.
     */
    private static final int runStartOffset(final Bounds[] runs, final int run)
        {
        if (run > 0)
            return runs[run - 1].minX + (runs[run - 1].maxY - runs[run - 1].maxX + 1) * runs[run - 1].minY;
        else
            return 0;
        }
    /**
     * Offset just past the end of run; 0 for run -1, which is used when no run precedes a range.
     */
    private static final int runEndOffset(final Bounds[] runs, final int run)
        {
        if (run >= 0)
            return runs[run].minX + (runs[run].maxY - runs[run].maxX + 1) * runs[run].minY;
        else
            return 0;
        }
    /**
     * Offset just past position inside run, that is, the offset of position + 1; 0 for run -1.
     */
    private static final int runEndOffsetAt(final Bounds[] runs, final int run, final int position)
        {
        if (run >= 0)
            return runs[run].minX + (position - runs[run].maxX + 1) * runs[run].minY;
        else
            return 0;
        }
    /**
     * Adds offset to minX of up to count runs from run and leaves positions alone, as fillRange
     * needs because filling changes values but not positions.
     */
    private static final void shiftOffsets(final Bounds[] s, final int run, final int count, final int offset)
        {
        int i;
        int max = Math.min(count, s.length - run);
        for (i = 0; i < max; i++)
            s[i + run].minX += offset;
        }
    /**
     * Rebases up to count runs from run by subtracting position from both ends and offset from
     * minX, for example so that a cut-out range starts at position 0 and offset 0.
     */
    private static final void shiftRuns(final Bounds[] s, final int run, final int count, final int offset, final int position)
        {
        int i;
        int max = Math.min(count, s.length - run);
        for (i = 0; i < max; i++)
            {
            s[i + run].maxX -= position;
            s[i + run].maxY -= position;
            s[i + run].minX -= offset;
            }
        }
    /**
     * Reverse of shiftRuns: the third argument is the run count, and both deltas are added.
     */
    private static final void unshiftRuns(final Bounds[] runs, final int run, final int offset, final int offsetDelta, final int positionDelta)
        {
        shiftRuns(runs, run, offset, -offsetDelta, -positionDelta);
        }
    /**
     * Moves the runs from run onward right by positionDelta and offsetDelta for an insertion at
     * offsetPosition. If that position starts the run, the whole run moves; otherwise the run
     * contains the insertion point, so only its end grows and its start and offset stay, leaving
     * insertAt to split it.
     */
    private void shiftRunBounds(final Bounds[] runs, final int run, final int runCount, final int offsetDelta, final int positionDelta, final int offsetPosition)
        {
        if (runs == null)
            return;
        else
            {
            if (runs[run].maxX == offsetPosition)
                unshiftRuns(runs, run, runCount, offsetDelta, positionDelta);
            else
                {
                runs[run].maxY += positionDelta;
                if (runCount - 1 > 0)
                    unshiftRuns(runs, run + 1, runCount - 1, offsetDelta, positionDelta);
                }
            }
        }
    /**
     * Sums (delta - value) over positions position1 to position2, which span run1 to run2,
     * counting only the covered part of the first and last runs. With delta 0 this is minus the
     * sum of the values; with a new value it is the change of the total. For example, positions
     * 2-4 in a run of value 10 give 3 * (0 - 10) = -30.
     */
    private static final int sumRunDeltas(final Bounds[] runs, final int position1, final int position2, final int delta, final int run1, final int run2)
        {
        int sum = 0;
        int i;
        if (run1 == run2)
            sum += (position2 - position1 + 1) * (delta - runs[run1].minY);
        else
            {
            sum += (runs[run1].maxY - position1 + 1) * (delta - runs[run1].minY);
            for (i = run1 + 1; i < run2; i++)
                sum += (runs[i].maxY - runs[i].maxX + 1) * (delta - runs[i].minY);
            sum += (position2 - runs[run2].maxX + 1) * (delta - runs[run2].minY);
            }
        return sum;
        }
    /**
     * Deep copy through newRuns and copyRuns, so the clone has its own Bounds objects; an empty
     * array yields an empty clone.
     */
    public Object clone()
        {
        RunLengthArray2 a = new RunLengthArray2();
        if (runs == null || runs.length == 0)
            ;
        else
            {
            a.runs = newRuns(runs.length);
            copyRuns(a.runs, runs, 0, 0, runs.length);
            a.resetCache();
            }
        return a;
        }
    /**
     * True when both neighbours of a cut exist and hold the same value, so they join into one run;
     * also true when both indexes name the same run, as for a cut inside one run.
     */
    private static final boolean hasSameValue(final RunLengthArray2 s, final int run1, final int run2)
        {
        if ((run1 < 0) || (run2 >= s.runs.length))
            return false;
        else
            return s.runs[run1].minY == s.runs[run2].minY;
        }
    /**
     * Run count after a cut between neighbours run1 and run2: the runs strictly between them go,
     * and so does run2 when it merges into run1. For example, with three runs and the middle one
     * cut, the result is 3 - 2 = 1 if the outer values match, else 3 - 1 = 2.
     */
    private static final int sizeAfterCut(final RunLengthArray2 s, final boolean runsMergeable, final int run1, final int run2)
        {
        if (runsMergeable)
            return s.runs.length - (run2 - run1);
        else
            return s.runs.length - (run2 - run1 - 1);
        }
    public void removeRange(final int position1, final int position2)
        {
        cutRange(position1, position2, null);
        }
    /**
     * Removes positions position1 to position2 inclusive and, when resultArray is given, stores
     * them there rebased to start at position 0 and offset 0. Out-of-range or reversed positions
     * leave everything unchanged.
     */
    public void cutRange(final int position1, final int position2, final RunLengthArray2 resultArray)
        {
        if (this.runs == null || this.runs.length == 0)
            return;
        int lastRun = this.runs.length - 1;
        if (position1 < 0 || position1 > this.runs[lastRun].maxY)
            return;
        if (position2 < 0 || position2 > this.runs[lastRun].maxY)
            return;
        if (position2 < position1)
            return;
        // Cutting everything hands this runs array itself to resultArray and leaves runs empty.
        if (position1 == 0 && position2 == this.runs[lastRun].maxY)
            {
            if (resultArray != null)
                {
                resultArray.runs = this.runs;
                resultArray.resetCache();
                }
            this.runs = new Bounds[0];
            this.cachedIndex = 0;
            this.cachedValue = 0;
            return;
            }
        // The start and end runs hold the range ends; the pre and post runs are their nearest
        // neighbours that keep positions outside the range (pre may be -1, post may be
        // runs.length).
        int sourceStartRun = cachedRunIndex(position1);
        int sourcePreStartRun = retreatIfStart(this.runs, sourceStartRun, position1);
        int sourceEndRun = cachedRunIndex(position2);
        int sourcePostEndRun = advanceIfEnd(this.runs, sourceEndRun, position2);
        resetCache();
        // positionDelta is the cut length, and offsetDelta is the sum of the cut values, for
        // example 30 for three positions of value 10.
        int positionDelta = position2 - position1 + 1;
        int offsetDelta = -1 * sumRunDeltas(this.runs, position1, position2, 0, sourceStartRun, sourceEndRun);
        boolean totalRowCountMatches = hasSameValue(this, sourcePreStartRun, sourcePostEndRun);
        int resultCount = sizeAfterCut(this, totalRowCountMatches, sourcePreStartRun, sourcePostEndRun);
        if (resultArray != null)
            {
            // The result copies every run the range touches. Its first run is trimmed to start at
            // position1 with the offset found there, and its last run to end at position2; then
            // all of them are rebased to zero.
            int runCount = sourceEndRun - sourceStartRun + 1;
            if (runCount > 0)
                {
                Bounds[] runs2 = resultArray.runs = newRuns(runCount);
                copyRuns(runs2, this.runs, 0, sourceStartRun, runCount);
                runs2[0].minX += runs2[0].minY * (position1 - runs2[0].maxX);
                runs2[0].maxX = position1;
                runs2[runCount - 1].maxY = position2;
                shiftRuns(runs2, 0, runCount, runs2[0].minX, position1);
                }
            }
        // Merging neighbours: pre absorbs post, whose end moves left by the cut length. A cut
        // inside one run also lands here, since pre and post are then the same run.
        if (totalRowCountMatches)
            this.runs[sourcePreStartRun].maxY = this.runs[sourcePostEndRun].maxY - positionDelta;
        else
            {
            // Otherwise pre ends just before the cut, and post begins at position1 with pre's end
            // offset, its end moved left by the cut length.
            if (sourcePreStartRun >= 0)
                this.runs[sourcePreStartRun].maxY = position1 - 1;
            if (sourcePostEndRun < this.runs.length)
                {
                this.runs[sourcePostEndRun].maxX = position1;
                this.runs[sourcePostEndRun].maxY -= positionDelta;
                this.runs[sourcePostEndRun].minX = sourcePreStartRun >= 0 ? runEndOffset(this.runs, sourcePreStartRun) : 0;
                }
            }
        // Runs after post move left by positionDelta in position and by offsetDelta in offset.
        if (sourcePostEndRun + 1 < this.runs.length)
            shiftRuns(this.runs, sourcePostEndRun + 1, this.runs.length - (sourcePostEndRun + 1), offsetDelta, positionDelta);
        // A changed count copies the kept runs into a new array: the runs up to pre, then the runs
        // from post on, or from the run after post when post was merged into pre.
        if (resultCount != this.runs.length)
            {
            Bounds[] q = newRuns(resultCount);
            int destPos = sourcePreStartRun + 1;
            copyRuns(q, this.runs, 0, 0, destPos);
            if (totalRowCountMatches)
                copyRuns(q, this.runs, destPos, sourcePostEndRun + 1, this.runs.length - (sourcePostEndRun + 1));
            else
                copyRuns(q, this.runs, destPos, sourcePostEndRun, this.runs.length - sourcePostEndRun);
            this.runs = q;
            }
        }
    /**
     * True when the run before the insertion point exists and shares the value of the first
     * inserted run, so the two join.
     */
    private static final boolean matchesFirstValue(final RunLengthArray2 first, final RunLengthArray2 second, final int run)
        {
        if (run < 0 || first.runs[run].minY != second.runs[0].minY)
            return false;
        else
            return true;
        }
    /**
     * True when the run at the insertion point exists and shares the value of the last inserted
     * run.
     */
    private static final boolean matchesLastValue(final RunLengthArray2 first, final RunLengthArray2 second, final int run)
        {
        if (run >= first.runs.length || first.runs[run].minY != second.runs[second.runs.length - 1].minY)
            return false;
        else
            return true;
        }
    /**
     * Combined run count, minus one per merge, plus one when position falls inside a run that must
     * be split. For example, one run 0-9 of value 5 receiving runs of 5 and 7 at position 4 gives
     * 1 + 2 - 1 - 0 + 1 = 3.
     */
    private static final int sizeAfterJoin(final RunLengthArray2 first, final RunLengthArray2 second, final boolean sourcePreInsertRunMatchesFirst, final boolean sourcePreInsertRunMatchesLast, final int position, final int run)
        {
        return first.runs.length + second.runs.length - (sourcePreInsertRunMatchesFirst ? 1 : 0) - (sourcePreInsertRunMatchesLast ? 1 : 0) + (run < first.runs.length && position != first.runs[run].maxX ? 1 : 0);
        }
    /**
     * Inserts all positions of inserted before position and shifts later positions right. The runs
     * of inserted are rebased in place, so the argument is altered. An empty array accepts only
     * position 0; a position outside 0 to length, or an empty inserted, changes nothing.
     */
    public void insertAt(final RunLengthArray2 inserted, final int position)
        {
        if (this.runs == null || this.runs.length == 0)
            {
            if (position == 0 && inserted != null && inserted.runs != null && inserted.runs.length > 0)
                {
                this.runs = newRuns(inserted.runs.length);
                copyRuns(this.runs, inserted.runs, 0, 0, inserted.runs.length);
                resetCache();
                }
            return;
            }
        int lastRun = this.runs.length - 1;
        if (inserted == null || inserted.runs == null || inserted.runs.length == 0)
            return;
        Bounds[] insertedRuns = inserted.runs;
        int lastInsertedRun = inserted.runs.length - 1;
        if (position < 0 || position > this.runs[this.runs.length - 1].maxY + 1)
            return;
        // pre is the run holding position-1 (-1 at the front); post is the run holding position,
        // or one past the last run when appending. Inside a run, both are that run.
        int sourcePreInsertRun = position == 0 ? -1 : cachedRunIndex(position - 1);
        int sourcePostInsertRun = position > this.runs[lastRun].maxY ? lastRun + 1 : cachedRunIndex(position);
        resetCache();
        if (sourcePreInsertRun >= 0 && position < this.runs[sourcePreInsertRun].maxX)
            return;
        boolean sourcePreInsertRunMatchesFirst = matchesFirstValue(this, inserted, sourcePreInsertRun);
        boolean sourcePreInsertRunMatchesLast = matchesLastValue(this, inserted, sourcePostInsertRun);
        int resultingRunCount = sizeAfterJoin(this, inserted, sourcePreInsertRunMatchesFirst, sourcePreInsertRunMatchesLast, position, sourcePostInsertRun);
        // Room is made first: the runs from post on move by the inserted length (last end + 1) and
        // by the inserted total (its end offset).
        if (sourcePostInsertRun < this.runs.length)
            shiftRunBounds(this.runs, sourcePostInsertRun, this.runs.length - sourcePostInsertRun, runEndOffset(insertedRuns, lastInsertedRun), insertedRuns[lastInsertedRun].maxY + 1, position);
        // The inserted runs are moved to start at position, with the offset found just before it.
        unshiftRuns(insertedRuns, 0, inserted.runs.length, runEndOffsetAt(this.runs, sourcePreInsertRun, position - 1), position);
        // Merging copies the neighbour's start and offset into the first inserted run, and the
        // post run's end into the last inserted run, so the pasted runs can replace them.
        if (sourcePreInsertRunMatchesFirst)
            {
            insertedRuns[0].maxX = this.runs[sourcePreInsertRun].maxX;
            insertedRuns[0].minX = this.runs[sourcePreInsertRun].minX;
            }
        if (sourcePreInsertRunMatchesLast)
            insertedRuns[lastInsertedRun].maxY = this.runs[sourcePostInsertRun].maxY;
        // When the count does not change, the existing runs are widened in place.
        if (resultingRunCount == this.runs.length)
            {
            if (sourcePreInsertRunMatchesFirst)
                this.runs[sourcePreInsertRun].maxY = insertedRuns[0].maxY;
            if (sourcePreInsertRunMatchesLast)
                {
                this.runs[sourcePostInsertRun].maxX = insertedRuns[lastInsertedRun].maxX;
                this.runs[sourcePostInsertRun].minX = runStartOffset(this.runs, sourcePostInsertRun);
                }
            }
        else
            {
            // Otherwise a new array is built: the runs up to pre, then the inserted runs
            // (overwriting pre when merged, else placed after pre, which is cut to end at
            // position-1), then the runs from post on (after post when merged). The first of those
            // is restarted after the insertion and its offset recomputed.
            int newRunCount = resultingRunCount;
            Bounds[] r = newRuns(newRunCount);
            int pasteEndPosition;
            copyRuns(r, this.runs, 0, 0, sourcePreInsertRun + 1);
            if (sourcePreInsertRunMatchesFirst)
                {
                copyRuns(r, insertedRuns, sourcePreInsertRun, 0, inserted.runs.length);
                pasteEndPosition = sourcePreInsertRun + inserted.runs.length - 1;
                }
            else
                {
                if (sourcePreInsertRun >= 0)
                    r[sourcePreInsertRun].maxY = position - 1;
                copyRuns(r, insertedRuns, sourcePreInsertRun + 1, 0, inserted.runs.length);
                pasteEndPosition = sourcePreInsertRun + inserted.runs.length;
                }
            if (sourcePreInsertRunMatchesLast)
                copyRuns(r, this.runs, pasteEndPosition + 1, sourcePostInsertRun + 1, this.runs.length - (sourcePostInsertRun + 1));
            else
                {
                if (pasteEndPosition + 1 < newRunCount)
                    {
                    copyRuns(r, this.runs, pasteEndPosition + 1, sourcePostInsertRun, this.runs.length - sourcePostInsertRun);
                    r[pasteEndPosition + 1].minX = runStartOffset(r, pasteEndPosition + 1);
                    r[pasteEndPosition + 1].maxX = insertedRuns[lastInsertedRun].maxY + 1;
                    }
                }
            this.runs = r;
            }
        }
    /**
     * Cuts positionA positions starting at position1 and inserts them at positionB, less positionA
     * when positionB lies after position1, because the cut has shifted those positions left. For
     * example, moving 2 from 1 to 5 inserts at 3.
     */
    public void moveRange(final int position1, final int positionA, final int positionB)
        {
        RunLengthArray2 t = new RunLengthArray2();
        RunLengthArray2 s = null;
        int offset = positionB - (positionB > position1 ? positionA : 0);
        s = (RunLengthArray2) clone();
        try
            {
            cutRange(position1, position1 + positionA - 1, t);
            insertAt(t, offset);
            }
        catch (ArrayIndexOutOfBoundsException e)
            {
            // An index error during the cut or insert restores the runs of the clone taken
            // beforehand.
            this.runs = s.runs;
            }
        }
    public void append(final int value)
        {
        // An empty array gets a single run at position 0 with offset 0.
        if (runs == null || runs.length == 0)
            {
            runs = newRuns(1);
            runs[0].minX = 0;
            runs[0].maxY = runs[0].maxX = 0;
            runs[0].minY = value;
            }
        else
            {
            // A different value starts a new run right after the last position. An equal value
            // grows the last run.
            if (runs[runs.length - 1].minY != value)
                {
                int prevCount = runs.length - 1;
                int i = runs.length;
                Bounds[] q = newRuns(runs.length + 1);
                copyRuns(q, runs, 0, 0, runs.length);
                // The new run starts one past the old last end and takes its offset from the
                // previous run, and the cache points at it for the next sequential lookup.
                q[i].maxY = q[i].maxX = q[prevCount].maxY + 1;
                q[i].minY = value;
                q[i].minX = runStartOffset(q, i);
                runs = q;
                cachedIndex = i;
                cachedValue = q[i].maxX;
                }
            else
                runs[runs.length - 1].maxY++;
            }
        }
    /**
     * Value at position, or -1 when the lookup yields no run, as for an empty array; the cache is
     * then cleared.
     */
    public int valueAt(final int position)
        {
        int run = cachedRunIndex(position);
        if (run < 0 || run >= runs.length)
            {
            resetCache();
            return -1;
            }
        else
            {
            int i;
            i = run;
            return runs[i].minY;
            }
        }
    /**
     * Sum of the values before position: the run's offset plus its value times the distance from
     * its start. For example, a run 3-4 of value 8 at offset 15 gives 23 for position 4. A
     * negative run index gives -1, and a run that does not reach position gives 0.
     */
    public int offsetAt(final int position)
        {
        int offset = 0;
        int q = cachedRunIndex(position);
        if (q < 0)
            {
            resetCache();
            offset = -1;
            }
        else
            {
            if (q >= 0 && q < runs.length && position <= runs[q].maxY)
                offset = runs[q].minX + runs[q].minY * (position - runs[q].maxX);
            }
        return offset;
        }
    /**
     * The runs strictly between run1 and run2 go, the filled range adds a run, and each neighbour
     * sharing the fill value merges away one more. For example, runs 0-4=1, 5-9=2 and 10-14=1
     * filled at 5-9 with 1 give 3 - 2 + 0 + 0 = 1.
     */
    private static final int sizeAfterInsert(final RunLengthArray2 s, final boolean sourceStartRunMatchesInserted, final boolean sourceEndRunMatchesInserted, final int run1, final int run2)
        {
        return s.runs.length - (run2 - run1) + (sourceStartRunMatchesInserted ? 0 : 1) + (sourceEndRunMatchesInserted ? 0 : 1);
        }
    /**
     * True when the run before the range exists and holds value.
     */
    private static final boolean hasValueAt(final RunLengthArray2 s, final int value, final int run)
        {
        if ((run < 0) || (value != s.runs[run].minY))
            return false;
        else
            return true;
        }
    /**
     * True when the run after the range exists and holds value.
     */
    private static final boolean hasValueAtOrAfter(final RunLengthArray2 s, final int value, final int run)
        {
        if ((run >= s.runs.length) || (value != s.runs[run].minY))
            return false;
        else
            return true;
        }
    /**
     * Sets positions position1 to position2 to the value inserted without moving any position,
     * merging with neighbours of equal value; only an empty array is rejected, and the positions
     * are not range-checked.
     */
    public void fillRange(final int position1, final int position2, final int inserted)
        {
        if (this.runs == null || this.runs.length == 0)
            return;
        int lastRun = this.runs.length - 1;
        int sourceStartRun = cachedRunIndex(position1);
        int sourcePreStartRun = retreatIfStart(this.runs, sourceStartRun, position1);
        int sourceEndRun = cachedRunIndex(position2);
        int sourcePostEndRun = advanceIfEnd(this.runs, sourceEndRun, position2);
        resetCache();
        boolean sourceStartRunMatchesInserted = hasValueAt(this, inserted, sourcePreStartRun);
        boolean sourceEndRunMatchesInserted = hasValueAtOrAfter(this, inserted, sourcePostEndRun);
        int resultingRunCount = sizeAfterInsert(this, sourceStartRunMatchesInserted, sourceEndRunMatchesInserted, sourcePreStartRun, sourcePostEndRun);
        // offsetDelta is the change of the total over the range, for example +6 when two positions
        // go from 5 to 8, and it is added to the offsets of the runs after post.
        int offsetDelta = sumRunDeltas(this.runs, position1, position2, inserted, sourceStartRun, sourceEndRun);
        if (sourcePostEndRun + 1 < this.runs.length)
            shiftOffsets(this.runs, sourcePostEndRun + 1, this.runs.length - (sourcePostEndRun + 1), offsetDelta);
        // When the count does not change, the runs are rewritten in place: the run after pre takes
        // the value and starts at position1, post starts after position2, and a missing neighbour
        // means the first or last run takes the value.
        if (resultingRunCount == this.runs.length)
            {
            if (sourcePreStartRun >= 0)
                {
                if (!sourceStartRunMatchesInserted)
                    {
                    this.runs[sourcePreStartRun].maxY = position1 - 1;
                    this.runs[sourcePreStartRun + 1].maxX = position1;
                    this.runs[sourcePreStartRun + 1].minY = inserted;
                    this.runs[sourcePreStartRun + 1].minX = runStartOffset(this.runs, sourcePreStartRun + 1);
                    }
                }
            else
                this.runs[0].minY = inserted;
            if (sourcePostEndRun < this.runs.length)
                {
                if (!sourceEndRunMatchesInserted)
                    {
                    this.runs[sourcePostEndRun - 1].maxY = position2;
                    this.runs[sourcePostEndRun].maxX = position2 + 1;
                    this.runs[sourcePostEndRun].minX = runStartOffset(this.runs, sourcePostEndRun);
                    }
                }
            else
                this.runs[this.runs.length - 1].minY = inserted;
            }
        else
            {
            // Otherwise a new array holds the runs up to pre, then a run with the value (or pre
            // itself when it matches), then post and the rest. A matching post is absorbed into
            // the filled run; a non-matching post is reused and restarted at position2 + 1 with a
            // recomputed offset.
            int newRunCount = resultingRunCount;
            Bounds[] q = newRuns(newRunCount);
            int pastePosition;
            copyRuns(q, this.runs, 0, 0, sourcePreStartRun + 1);
            if (sourceStartRunMatchesInserted)
                pastePosition = sourcePreStartRun;
            else
                {
                if (sourcePreStartRun >= 0)
                    q[sourcePreStartRun].maxY = position1 - 1;
                q[sourcePreStartRun + 1].maxX = position1;
                q[sourcePreStartRun + 1].minY = inserted;
                q[sourcePreStartRun + 1].minX = runStartOffset(q, sourcePreStartRun + 1);
                pastePosition = sourcePreStartRun + 1;
                }
            if (sourceEndRunMatchesInserted)
                {
                q[pastePosition].maxY = this.runs[sourcePostEndRun].maxY;
                copyRuns(q, this.runs, pastePosition + 1, sourcePostEndRun + 1, this.runs.length - (sourcePostEndRun + 1));
                }
            else
                {
                q[pastePosition].maxY = position2;
                if (sourcePostEndRun < this.runs.length)
                    {
                    q[pastePosition + 1] = this.runs[sourcePostEndRun];
                    q[pastePosition + 1].maxX = position2 + 1;
                    q[pastePosition + 1].minX = runStartOffset(q, pastePosition + 1);
                    copyRuns(q, this.runs, pastePosition + 2, sourcePostEndRun + 1, this.runs.length - (sourcePostEndRun + 1));
                    }
                }
            this.runs = q;
            }
        }
    /**
     * Expands the runs to one int per position, sized by the last run's end; null runs give null.
     */
    public int[] toArray()
        {
        int i, j;
        if (runs == null)
            return null;
        else
            {
            int count = runs.length == 0 ? 0 : runs[runs.length - 1].maxY + 1;
            int[] n = new int[count];
            for (i = 0; i < runs.length; i++)
                {
                for (j = runs[i].maxX; j <= runs[i].maxY; j++)
                    n[j] = runs[i].minY;
                }
            return n;
            }
        }
    /**
     * Inverse of offsetAt: takes the last run whose offset is at most offset, then adds the number
     * of whole values that fit to its start. For example, runs 0-2=5 at offset 0 and 3-4=8 at
     * offset 15 map offset 20 to 3 + (20 - 15) / 8 = 3. An offset below the first run, or an empty
     * array, gives -999.
     */
    public int indexOf(final int offset)
        {
        int q;
        for  (q = 0; q < runs.length && runs[q].minX <= offset; q++);
        q--;
        if (q == -1)
            return -999;
        else
            return (offset - runs[q].minX) / runs[q].minY + runs[q].maxX;
        }
    }
