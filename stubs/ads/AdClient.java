package ads;

/**
 * Stand-in for the ad service's client. There is no ad server here, so it has no ad to serve:
 * each call writes one line to the console naming what was asked, and shows nothing.
 */
public final class AdClient 
{
    /** A new banner ad. */
    public final void refresh() 
    {
        System.out.println("ad: refresh banner");
    }

    /** The player opened the banner. */
    public final void open() 
    {
        System.out.println("ad: open banner");
    }

    /** The full-screen ad. */
    public final void showBillboard() 
    {
        System.out.println("ad: show billboard");
    }
}
