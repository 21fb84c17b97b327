/*
 * Belongs to one owner and runs each of its changes either directly or as a controller
 * modification. The controller is an opaque reference that propagateController passes on to
 * IControllable members.
 */
package com.dranetor.sdk.occa.report.lib;

/**
 * Runs the changes of its owner, through the owner's controller when one is set.
 */
public class ControllableMixin
{
    private final Object owner;
    private Object controllerInterface = null;
    /**
     * True during a controlled change, so the setters reached by the snapshot and the restore run
     * directly instead of going back to the controller.
     */
    private boolean changing = false;

    public ControllableMixin(Object owner)
    {
        this.owner = owner;
    }

    public Object getControllerInterface()
    {
        return controllerInterface;
    }

    public void setControllerInterface(Object controller_interface)
    {
        controllerInterface = controller_interface;
    }

    public void propagateController(Object member)
    {
        if (member instanceof IControllable)
        {
            ((IControllable)member).getControllableMixin().setControllerInterface(controllerInterface);
        }
    }

    /**
     * Under a controller the owner keeps its old state, and the controller is asked to make the
     * change on it; a refusal leaves the owner as it was and throws RuntimeException.
     */
    public void makeChange(IChange change)
    {
        // Runs directly with no controller, when already inside a change, or when the owner
        // reports that it isn't directly controllable.
        if (controllerInterface == null || changing || !((IControllable)owner).isDirectlyControllable())
        {
            change.run();
            return;
        }
        changing = true;
        try
        {
            // Once a controller is set, the owner must implement IClone and IControllable, or
            // these casts throw ClassCastException.
            IClone old_state = (IClone)((IClone)owner).clone(true);
            change.run();
            Object new_state = ((IClone)owner).clone(true);
            // The restore goes through the owner's setters (Field.copyTo calls setName), and these
            // run directly only because changing is true.
            old_state.copyTo(owner, true);
            ((IControllable)owner).doControllerModification(new_state);
        }
        catch (ReportSDKException ex)
        {
            throw new RuntimeException(ex);
        }
        finally
        {
            // Reset even on failure, so the next change is controlled again.
            changing = false;
        }
    }
}
