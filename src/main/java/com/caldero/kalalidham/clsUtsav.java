/*
 * Holds one event's title, date, time and description as public strings.
 */
package com.caldero.kalalidham;

public class clsUtsav {

    public String utsavTitle;
    public String utsavDate;
    public String utsavTime;
    public String utsavDesc;
}
