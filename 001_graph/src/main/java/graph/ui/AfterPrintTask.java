// @auto
package graph.ui;

public class AfterPrintTask {
    public AfterPrintTask(graph.ui.PrintTask a0) {}
    public AfterPrintTask() {}
}
