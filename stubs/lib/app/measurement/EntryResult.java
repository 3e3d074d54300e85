// Stand-in for the value that EntryListMessage hands EntryBuilder (only its type is named).
package app.measurement;

public final class EntryResult {}
