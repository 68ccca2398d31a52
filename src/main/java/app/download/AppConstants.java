/*
 * Declares an empty public class that defines no fields, constructors or methods.
 */
package app.download;

public class AppConstants {}
