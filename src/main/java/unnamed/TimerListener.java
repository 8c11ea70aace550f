package unnamed;

/** An event listener interface that should be implemented by any class that
 * wants to receive timer events.
 */
public interface TimerListener
{
    /** This method is called each time the timer goes off. */
    public void timerExpired(ChartTimer t);
}
