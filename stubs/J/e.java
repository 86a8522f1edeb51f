// Stand-in for core-splashscreen's KeepOnScreenCondition.
package J;

public interface e {
    boolean b();
}
