/*
 * Joins GridModel and PopupListener into one type, adding no members.
 */
package unnamed;

public interface SeriesModelListener
  extends GridModel, PopupListener
{
}
