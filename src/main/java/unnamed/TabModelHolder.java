/*
 * A value holder that exposes a tab model through a public field and a getter.
 */
package unnamed;

public
class TabModelHolder
  extends ValueHolder {

  public TabModel model;

  public TabModel getModel() {
    return model;
  }

}
