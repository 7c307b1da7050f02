// Stand-in for the Corona engine's CoronaRuntimeTask: work sent to the runtime through
// CoronaRuntimeTaskDispatcher.
package com.ansca.corona;

public interface CoronaRuntimeTask {
    void executeUsing(CoronaRuntime runtime);
}
