// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node;

/** Takes a running node's progress; this host shows no progress and has no cancel button. */
public class ExecutionMonitor {

    public void setProgress(final String message) {
    }

    public void setProgress(final double fraction, final String message) {
    }

    public void checkCanceled() throws CanceledExecutionException {
    }
}
