/*
 * Builds a calendar insert intent from the script's createCalendarEvent parameters and starts it
 * from the view's context. A start or end that is missing or not a number is reported to the
 * script as an error, and no calendar screen opens.
 */
package com.evsalin.sdk.lib.and.richmedia;

import android.content.Intent;
import android.provider.CalendarContract;

import java.util.Map;

class MraidCreateCalendarEventCommand extends MraidCommand
{
    public MraidCreateCalendarEventCommand(Map<String, String> params, EvsalinMraidView mraidView)
    {
        super(params, mraidView);
    }

    void execute() {
        try {
            // Long.parseLong throws NumberFormatException on a null or non-numeric value, so the
            // intent is built only when both start and end parse as milliseconds.
            Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.DESCRIPTION, getParam("description"))
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, getParam("location"))
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, Long.parseLong(getParam("start")))
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, Long.parseLong(getParam("end")))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mraidView.getContext().startActivity(intent);
        } catch (NumberFormatException e) {
            mraidView.fireErrorEvent(MraidAction.CREATE_CALENDAR_EVENT, "The event needs a start and an end in ms");
        }
    }
}
