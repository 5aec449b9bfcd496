package ua.com.minoto.freecookbook.tools;

/**
 * Told which row's remove control was tapped.
 */
public interface ButtonRemoveClickListener {
    /**
     * ShopListAdapter passes the binding adapter position read at tap time, which is -1
     * (NO_POSITION) once the row is no longer bound.
     */
    void onClick(int position);
}
