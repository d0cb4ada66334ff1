// Stand-in for the Play services sign-in options (a sign-in service, not rebuilt): it carries no settings here.
package unnamed;

public final class yf2 {
}
