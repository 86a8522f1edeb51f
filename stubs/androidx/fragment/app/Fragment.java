// Stand-in for androidx.fragment's Fragment; this app adds none.
package androidx.fragment.app;

/**
 * Empty here, unlike androidx's Fragment, which has a full lifecycle.
 */
public class Fragment {
}
