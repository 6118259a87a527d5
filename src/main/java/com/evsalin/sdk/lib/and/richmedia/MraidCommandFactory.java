/*
 * Turns an MRAID command name and its string parameters into an MraidCommand bound to an
 * EvsalinMraidView. The static createCommand delegates to a replaceable shared instance, so a
 * subclass passed to setInstance can override buildCommand. buildCommand parses the name with
 * MraidAction.fromString and builds one concrete command class for each listed action.
 */
package com.evsalin.sdk.lib.and.richmedia;

import java.util.Map;

/* ConcreteCreator */
class MraidCommandFactory
{
    /**
     * Shared creator behind every createCommand call; replacing it through setInstance changes all
     * later calls.
     */
    protected static MraidCommandFactory instance = new MraidCommandFactory();

    public static MraidCommand createCommand(String commandName, Map<String, String> params, EvsalinMraidView mraidView)
    {
        return instance.buildCommand(commandName, params, mraidView);
    }

    @Deprecated
    public static void setInstance(MraidCommandFactory factory)
    {
    	instance = factory;
    }

    /**
     * Protected and non-static so that a subclass installed as instance can change which command
     * class a name maps to.
     */
    protected MraidCommand buildCommand(String commandName, Map<String, String> params, EvsalinMraidView mraidView)
    {
        MraidCommand command = null;
        MraidAction action = MraidAction.fromString(commandName);

        // Actions with no case below leave command null, so the caller gets null for them. If
        // fromString returns null, the switch throws NullPointerException.
        switch (action) {
	        case CLOSE: { 
	        	command = new MraidCloseCommand(params, mraidView);
	        	break;
	        }
	        case EXPAND: { 
	        	command = new MraidExpandCommand(params, mraidView);
	        	break;
	        }
	        case USECUSTOMCLOSE: { 
	        	command = new MraidUseCustomCloseCommand(params, mraidView);
	        	break;
	        }
	        case OPEN: { 
	        	command = new MraidOpenCommand(params, mraidView);
	        	break;
	        }
	        case RESIZE: { 
	        	command = new MraidResizeCommand(params, mraidView);
	        	break;
	        }
	        case GET_RESIZE_PROPERTIES: { 
	        	command = new MraidGetResizePropertiesCommand(params, mraidView);
	        	break;
	        }
	        case SET_RESIZE_PROPERTIES: { 
	        	command = new MraidSetResizePropertiesCommand(params, mraidView);
	        	break;
	        }
	        case PLAY_VIDEO: { 
	        	command = new MraidPlayVideoCommand(params, mraidView);
	        	break;
	        }
	        case STORE_PICTURE: { 
	        	command = new MraidStorePictureCommand(params, mraidView);
	        	break;
	        }
	        case GET_CURRENT_POSITION: { 
	        	command = new MraidGetCurrentPositionCommand(params, mraidView);
	        	break;
	        }
	        case GET_DEFAULT_POSITION: { 
	        	command = new MraidGetDefaultPositionCommand(params, mraidView);
	        	break;
	        }
	        case GET_MAX_SIZE: { 
	        	command = new MraidGetMaxSizeCommand(params, mraidView);
	        	break;
	        }
	        case GET_SCREEN_SIZE: { 
	        	command = new MraidGetScreenSizeCommand(params, mraidView);
	        	break;
	        }
	        case CREATE_CALENDAR_EVENT: { 
	        	command = new MraidCreateCalendarEventCommand(params, mraidView);
	        	break;
	        } 
        }
        return command;
    }
}
