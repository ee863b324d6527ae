/*
 * DeferredTask that, when executed, sets the owner view's zoom to the value captured at
 * construction.
 */
package graph.ui;

class ZoomTask extends DeferredTask
{
    private final double newZoom;
    private final GraphOwner owner;

    ZoomTask(GraphOwner owner, double newZoom) {
        this.owner = owner;
        this.newZoom =newZoom;
    }
    
    public void execute() {
        owner.view.setZoom(newZoom);
    }
}
