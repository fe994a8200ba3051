/*
 * Package-private, single-method contract that maps one object to another.
 */
package app.net;

interface Transformer {
	Object apply(Object input);
}
