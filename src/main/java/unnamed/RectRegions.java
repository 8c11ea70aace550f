/*
 * Keeps rectangles in singly linked lists and finds the largest rectangle that can be built by
 * merging adjacent ones. A BoundsPair holds a list's head in first and its tail in second, and
 * each LayoutNode links to the next node through its parent field. computeMaxRect fixes negative
 * sizes, sorts with ordering 1, and splits the list into rows of equal y, each sorted with
 * ordering 0. findBestFit then grows every rectangle across its own row and the rows after it.
 * subtractRect and clipRects cut one rectangle out of a list.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.Vector;

public class RectRegions {

    /**
     * Appends the node itself, not a copy, at the tail. Its own link is cleared first, so any
     * nodes that followed it are cut off from this list.
     */
    public static void appendNode(LayoutNode node, BoundsPair list) {
        node.parent = null;
        if (list.first == null) {
            list.first = node;
        }
        if (list.second != null) {
            list.second.parent = node;
        }

        list.second = node;
    }

    public static void appendRect(Rectangle rect, BoundsPair list) {
        LayoutNode node = new LayoutNode();
        node.bounds = new Rectangle(rect.x, rect.y, rect.width, rect.height);
        appendNode(node, list);
    }

    /**
     * All nodes are collected into a vector before target is reset, so source and target may be
     * the same list. After RowSorter runs with the chosen ordering, the same nodes are relinked in
     * the vector's order. 0 selects XOrdering and any other value YOrdering.
     */
    public static void sortAndCopy(BoundsPair source, BoundsPair target, int order) {
        LayoutNode node = source.first;
        int count = 0;

        for(; node != null; ++count) {
            node = node.parent;
        }

        Vector nodes = new Vector();
        node = source.first;

        for(int added = 0; node != null; ++added) {
            nodes.addElement(node);
            node = node.parent;
        }

        Matcher ordering;
        if (order == 0) {
            ordering = new XOrdering();
        } else {
            ordering = new YOrdering();
        }

        new RowSorter(nodes, ordering).sortIndices(0);
        target.first = null;
        target.second = null;

        for(int i = 0; i < count; ++i) {
            node = (LayoutNode)nodes.elementAt(i);
            appendNode(node, target);
        }

    }

    /**
     * Flips negative sizes so each rectangle covers the same area with a positive width and
     * height: x=10, width=-4 becomes x=6, width=4.
     */
    public static void normalizeRects(BoundsPair list) {
        for(LayoutNode node = list.first; node != null; node = node.parent) {
            if (node.bounds.width < 0) {
                node.bounds.x += node.bounds.width;
                node.bounds.width = -node.bounds.width;
            }

            if (node.bounds.height < 0) {
                node.bounds.y += node.bounds.height;
                node.bounds.height = -node.bounds.height;
            }
        }

    }

    public static BoundsPair[] splitIntoRows(BoundsPair list) {
        if (list.first == null) {
            return null;
        }

        // Counts changes of y between neighbouring nodes. Equal y values form one row only when
        // they sit next to each other in the list; y values 0, 0, 5 give two rows.
        int rowY = list.first.bounds.y;
        int rowCount = 1;
        LayoutNode node;

        for(node = list.first.parent; node != null; node = node.parent) {
            if (node.bounds.y != rowY) {
                rowY = node.bounds.y;
                ++rowCount;
            }
        }

        // one extra empty row marks the end for the row loops
        BoundsPair[] rows = new BoundsPair[rowCount + 1];
        if (rows == null) {
            return rows;
        } else {
            int rowIndex;
            for(rowIndex = 0; rowIndex < rowCount + 1; ++rowIndex) {
                rows[rowIndex] = new BoundsPair();
            }

            rowIndex = 0;
            BoundsPair row = rows[rowIndex];
            node = list.first;
            // Row lists hold copies of the rectangles, so later merging never changes the input
            // list. Each finished row is then sorted in place with ordering 0.
            setSingleRect(node.bounds, row);
            rowY = node.bounds.y;

            for(node = node.parent; node != null; node = node.parent) {
                if (node.bounds.y == rowY) {
                    appendRect(node.bounds, row);
                } else {
                    sortAndCopy(row, row, 0);
                    ++rowIndex;
                    row = rows[rowIndex];
                    rowY = node.bounds.y;
                    setSingleRect(node.bounds, row);
                }
            }

            sortAndCopy(row, row, 0);
            return rows;
        }
    }

    /**
     * The multiplication is done in double, so large sides do not overflow int. With the inclusive
     * ends set up in mergeAdjacent, a 4 by 3 rectangle gives 3 * 2 = 6. The result is only ever
     * compared with other areas.
     */
    public static double area(IntBounds bounds) {
        return (double)(bounds.bottom - bounds.top) * (bounds.right - bounds.left);
    }

    public static void mergeAdjacent(Rectangle best, Rectangle candidate, Rectangle other) {
        IntBounds candidateBounds = new IntBounds();
        IntBounds otherBounds = new IntBounds();
        IntBounds bestBounds = new IntBounds();
        IntBounds merged = new IntBounds();
        // These fields are used crosswise: top and bottom hold the inclusive x range, and left and
        // right hold the inclusive y range.
        candidateBounds.top = candidate.x;
        candidateBounds.bottom = candidate.width + candidate.x - 1;
        candidateBounds.left = candidate.y;
        candidateBounds.right = candidate.height + candidate.y - 1;
        otherBounds.top = other.x;
        otherBounds.bottom = other.width + other.x - 1;
        otherBounds.left = other.y;
        otherBounds.right = other.height + other.y - 1;
        bestBounds.top = best.x;
        bestBounds.bottom = best.width + best.x - 1;
        bestBounds.left = best.y;
        bestBounds.right = best.height + best.y - 1;
        double bestArea = area(bestBounds);
        // Identical rectangles do not merge; the candidate replaces best only when its area is
        // larger.
        if (candidateBounds.top == otherBounds.top && candidateBounds.bottom == otherBounds.bottom && candidateBounds.left == otherBounds.left && candidateBounds.right == otherBounds.right) {
            if (area(candidateBounds) > bestArea) {
                best.x = candidate.x;
                best.y = candidate.y;
                best.width = candidate.width;
                best.height = candidate.height;
            }

        } else {
            double mergedArea;
            // other starts on the line just below candidate, so the merge covers both vertically
            // over their shared x range. For example, candidate (0,0,4,2) and other (0,2,4,3)
            // become candidate (0,0,4,5). With no shared x range nothing changes. On success
            // candidate itself is overwritten, so later calls build on the grown shape.
            if (otherBounds.left - candidateBounds.right == 1) {
                merged.top = Math.max(candidateBounds.top, otherBounds.top);
                merged.bottom = Math.min(candidateBounds.bottom, otherBounds.bottom);
                merged.left = candidateBounds.left;
                merged.right = otherBounds.right;
                if (merged.top > merged.bottom) {
                    return;
                }

                candidate.x = merged.top;
                candidate.y = merged.left;
                candidate.width = merged.bottom - merged.top + 1;
                candidate.height = merged.right - merged.left + 1;
                mergedArea = area(merged);
                if (mergedArea > bestArea) {
                    best.x = candidate.x;
                    best.y = candidate.y;
                    best.width = candidate.width;
                    best.height = candidate.height;
                }
            } else if (Math.abs(candidateBounds.bottom - otherBounds.top) == 1) {
                merged.top = candidateBounds.top;
                merged.bottom = otherBounds.bottom;
                merged.left = Math.max(candidateBounds.left, otherBounds.left);
                merged.right = Math.min(candidateBounds.right, otherBounds.right);
                if (merged.left > merged.right) {
                    return;
                }

                candidate.x = merged.top;
                candidate.y = merged.left;
                candidate.width = merged.bottom - merged.top + 1;
                candidate.height = merged.right - merged.left + 1;
                mergedArea = area(merged);
                if (mergedArea > bestArea) {
                    best.x = candidate.x;
                    best.y = candidate.y;
                    best.width = candidate.width;
                    best.height = candidate.height;
                }
            }

        }
    }

    public static void findBestFit(BoundsPair[] rows, int rowIndex, LayoutNode start, Rectangle best, Rectangle current) {
        if (rows[rowIndex] == null) {
            return;
        }

        LayoutNode node;
        // current grows in place as it takes in later rectangles of its own row, and best keeps
        // the largest shape found so far.
        for(node = start; node != null; node = node.parent) {
            mergeAdjacent(best, current, node.bounds);
        }

        int nextRow = rowIndex + 1;

        // Every rectangle in each later row, up to the empty last row, is tried against a copy of
        // current. The search then recurses from that rectangle, so the extended shape can keep
        // growing along that row and further down. Working on a copy leaves current intact for the
        // next try.
        for(BoundsPair row = rows[nextRow]; row.first != null; row = rows[nextRow]) {
            for(node = row.first; node != null; node = node.parent) {
                Rectangle extended = new Rectangle(current.x, current.y, current.width, current.height);
                mergeAdjacent(best, extended, node.bounds);
                findBestFit(rows, nextRow, node, best, extended);
            }

            ++nextRow;
        }

    }

    /**
     * Edges are inclusive, so a rectangle contains itself.
     */
    public static boolean contains(Rectangle outer, Rectangle inner) {
        if (outer.x <= inner.x && outer.y <= inner.y && outer.x + outer.width >= inner.x + inner.width && outer.y + outer.height >= inner.y + inner.height) {
            return true;
        } else {
            return false;
        }
    }

    public static void subtractRect(Rectangle cutter, Rectangle rect, BoundsPair out) {
        Rectangle piece = new Rectangle();
        // A fully covered rectangle adds nothing, and one that misses the cutter is copied whole.
        if (contains(cutter, rect)) {
            return;
        }

        if (!cutter.intersects(rect)) {
            appendRect(rect, out);
        } else {
            Rectangle remaining = new Rectangle(rect.x, rect.y, rect.width, rect.height);
            // Pieces are cut above, below, left and right of the cutter, in that order. The side
            // pieces use only the band left after the top and bottom cuts, so no pieces overlap.
            // For example, (0,0,10,10) cut by (3,3,4,4) gives (0,0,10,3), (0,7,10,3), (0,3,3,4)
            // and (7,3,3,4). The same piece object is reused each time, since appendRect copies
            // its values.
            int edge = cutter.y - remaining.y;
            int overflow;
            if (edge > 0) {
                piece.x = remaining.x;
                piece.y = remaining.y;
                piece.width = remaining.width;
                piece.height = edge;
                appendRect(piece, out);
                remaining.y = remaining.y + edge;
                remaining.height = remaining.height - edge;
            }

            edge = cutter.y + cutter.height;
            overflow = remaining.y + remaining.height - edge;
            if (overflow > 0) {
                piece.x = remaining.x;
                piece.y = edge;
                piece.width = remaining.width;
                piece.height = overflow;
                appendRect(piece, out);
                remaining.height = remaining.height - overflow;
            }

            edge = cutter.x - remaining.x;
            if (edge > 0) {
                piece.x = remaining.x;
                piece.y = remaining.y;
                piece.width = edge;
                piece.height = remaining.height;
                appendRect(piece, out);
                remaining.x = remaining.x + edge;
                remaining.width = remaining.width - edge;
            }

            edge = cutter.x + cutter.width;
            overflow = remaining.x + remaining.width - edge;
            if (overflow > 0) {
                piece.x = edge;
                piece.y = remaining.y;
                piece.width = overflow;
                piece.height = remaining.height;
                appendRect(piece, out);
                remaining.width = remaining.width - overflow;
            }

        }
    }

    /**
     * Replaces the whole list with a single node holding a copy of rect; the earlier nodes are
     * dropped from the list.
     */
    public static void setSingleRect(Rectangle rect, BoundsPair list) {
        LayoutNode node = new LayoutNode();
        node.bounds = new Rectangle(rect.x, rect.y, rect.width, rect.height);
        list.second = node;
        list.first = node;
    }

    /**
     * Results go into a fresh list first, and only its head and tail are copied into target, so
     * target may be the same list as source.
     */
    public static void clipRects(Rectangle cutter, BoundsPair source, BoundsPair target) {
        BoundsPair result = new BoundsPair();
        LayoutNode node = source.first;

        while(node != null) {
            subtractRect(cutter, node.bounds, result);
            node = node.parent;
        }

        target.first = result.first;
        target.second = result.second;
    }

    public static Rectangle computeMaxRect(BoundsPair list) {
        // The list must hold at least one rectangle, because splitIntoRows returns null for an
        // empty list. Fixing sizes and sorting both change the caller's list in place.
        normalizeRects(list);
        sortAndCopy(list, list, 1);
        BoundsPair[] rows = splitIntoRows(list);
        Rectangle firstRect = rows[0].first.bounds;
        Rectangle best = new Rectangle(firstRect.x, firstRect.y, firstRect.width, firstRect.height);
        BoundsPair row = null;
        int rowIndex = 0;

        // Every rectangle of every row serves once as a starting shape, each from a fresh copy,
        // until the empty last row ends the loop. best starts as the first row's first rectangle.
        for(row = rows[rowIndex]; row.first != null; row = rows[rowIndex]) {
            for(LayoutNode node = row.first; node != null; node = node.parent) {
                Rectangle start = new Rectangle(node.bounds.x, node.bounds.y, node.bounds.width, node.bounds.height);
                findBestFit(rows, rowIndex, node, best, start);
            }

            ++rowIndex;
        }

        return best;
    }
}
