/*
 * Reads metadata stored in class headers. createScope turns file-facade and multifile-part headers
 * into a package member scope, and readClassData turns CLASS headers into class data. Both methods
 * pick the header's string array and require incompatibleData, then parse through JvmProtoReader.
 * A parse failure is rethrown when the metadata version is at least the default version, and
 * swallowed into a null result for older metadata. Every helper first goes through getComponents,
 * so components must be set before any of them runs.
 */
package unnamed;

import java.util.Set;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public final class MetadataScopeFactory {
    /**
     * readClassData accepts only CLASS headers.
     */
    public static final Set<ClassKind> classKinds = SetBuilders.setOf(ClassKind.CLASS);
    /**
     * createScope accepts only file facades and multifile class parts.
     */
    public static final Set<ClassKind> facadeKinds = ArrayHelpers.toSet(new ClassKind[]{ClassKind.FILE_FACADE, ClassKind.MULTIFILE_CLASS_PART});
    public static final MetadataVersion VERSION_1_11;
    public static final MetadataVersion VERSION_1_13;

    /**
     * Must be assigned before calling any method here; getComponents throws while it is null.
     */
    public ResolverHolder components;

    static {
        new MetadataVersion(new int[]{1, 1, 2}, false);
        VERSION_1_11 = new MetadataVersion(new int[]{1, 1, 11}, false);
        VERSION_1_13 = new MetadataVersion(new int[]{1, 1, 13}, false);
    }

    public final ScopeData createScope(ModuleDescriptor module, ClassSource classSource) {
        classSource.getClass();
        ClassHeader classHeader = classSource.header;
        MetadataVersion metadataVersion = classHeader.metadataVersion;
        String[] strArr = classHeader.strings;
        // strings takes precedence, and data1 is used only when strings is null.
        if (strArr == null) {
            strArr = classHeader.data1;
        }
        // A header of any other kind yields null instead of a scope.
        if (!(strArr != null && facadeKinds.contains(classHeader.kind))) {
            strArr = null;
        }
        if (strArr == null) {
            return null;
        }
        // The reader needs both arrays, so a missing incompatibleData returns null.
        String[] strArr2 = classHeader.incompatibleData;
        if (strArr2 == null) {
            return null;
        }
        MetadataPair classData;
        try {
            try {
                // Keeps the checked exception catchable for the compiler
                if (false) {
                    throw (InvalidProtocolBufferException) null;
                }
                classData = JvmProtoReader.readPackageData(strArr, strArr2);
            } catch (InvalidProtocolBufferException cause) {
                String message = "Could not read data from ".concat(classSource.getLocation());
                throw new IllegalStateException(message, cause);
            }
        } catch (Throwable error) {
            // configuration must be non-null; otherwise throw null raises a NullPointerException.
            // The same precondition guards the helpers below.
            if (getComponents().configuration == null) {
                throw null;
            }
            // Newer metadata rethrows the failure. Older metadata falls through with null data,
            // and the method returns null instead of failing.
            if (metadataVersion.isAtLeast(getDefaultVersion())) {
                throw error;
            }
            classData = null;
        }
        if (classData == null) {
            return null;
        }
        NameResolver component1 = (NameResolver) classData.first;
        PackageProto component2 = (PackageProto) classData.second;
        createPackageFragment(classSource);
        isPreRelease(classSource);
        Stability stability = getStability(classSource);

        ClassScope namesResolver = new ClassScope(classSource, component2, component1, stability);
        ResolverHolder components = getComponents();
        // The debug name joins the resolver scope and the module, in the form "scope for X in M".
        return new ScopeData(module, component2, component1, metadataVersion, namesResolver, components, "scope for " + namesResolver + " in " + module, Origin.DEFAULT);
    }

    /**
     * Checks flag bits: 64 without 32 gives FIR_UNSTABLE, 16 without 32 gives IR_UNSTABLE, and
     * anything else gives STABLE. Flags 80 (64+16) hit the first test and give FIR_UNSTABLE. Flags
     * 96 (64+32) give STABLE.
     */
    public final Stability getStability(ClassSource classSource) {
        if (getComponents().configuration == null) {
            throw null;
        }
        int flags = classSource.header.flags;
        if (((flags & 64) != 0) && (flags & 32) == 0) {
            return Stability.FIR_UNSTABLE;
        }

        if (((flags & 16) != 0) && (flags & 32) == 0) {
            return Stability.IR_UNSTABLE;
        }

        return Stability.STABLE;
    }

    public final ResolverHolder getComponents() {
        ResolverHolder components = this.components;
        if (components != null) {
            return components;
        }
        Preconditions.throwUninitialized("components");
        throw null;
    }

    public final PackageFragment createPackageFragment(ClassSource classSource) {
        if (getComponents().configuration == null) {
            throw null;
        }

        ClassHeader classHeader = classSource.header;
        final MetadataVersion metadataVersion = classHeader.metadataVersion;

        // Metadata at or above the default version needs no fragment, so null is returned.
        if (classHeader.metadataVersion.isAtLeast(getDefaultVersion())) {
            return null;
        }

        final MetadataVersion defaultVersion = MetadataVersion.INSTANCE;

        MetadataVersion compatibleVersion = getDefaultVersion();
        MetadataVersion incompatibleVersion = getDefaultVersion();

        // Pre-release metadata uses INSTANCE as the base; all other metadata uses INSTANCE_NEXT.
        MetadataVersion baseVersion = metadataVersion.isPreRelease ? defaultVersion : MetadataVersion.INSTANCE_NEXT;

        // incompatibleVersion is raised to baseVersion only when baseVersion has a higher major,
        // or at least the same major with a higher minor; patch is ignored. For example, default
        // 1.9 against base 2.0 takes 2.0, while 1.9 against 1.9.5 keeps 1.9.
        if (baseVersion.major > incompatibleVersion.major ||
                (baseVersion.major >= incompatibleVersion.major && baseVersion.minor > incompatibleVersion.minor)) {
            incompatibleVersion = baseVersion;
        }

        // The class location becomes the reason text of the fragment.
        String reason = classSource.getLocation();
        TypeAnnotations typeAnnotations = AnnotationMapper.mapSource(classSource.source);

        return new PackageFragment(metadataVersion, defaultVersion, compatibleVersion, incompatibleVersion, reason, typeAnnotations);
    }

    public final MetadataVersion getDefaultVersion() {
        if (getComponents().configuration == null) {
            throw null;
        }
        return MetadataVersion.INSTANCE;
    }

    /**
     * True only when header flag bit 2 is set and the metadata version equals exactly 1.1.11.
     */
    public final boolean isPreRelease(ClassSource classSource) {
        if (getComponents().configuration == null) {
            throw null;
        }
        MetadataVersion requiredVersion = VERSION_1_11;

        if (getComponents().configuration == null) {
            throw null;
        }

        return (classSource.header.flags & 2) != 0 && classSource.header.metadataVersion.equals(requiredVersion);
    }

    /**
     * Follows the same selection, parse and fallback path as createScope, but for CLASS headers
     * and class data. It returns null when the kind, string arrays or parse result don't fit.
     */
    public final PackageData readClassData(ClassSource classSource) {
        ClassHeader classHeader = classSource.header;
        MetadataVersion metadataVersion = classHeader.metadataVersion;

        String[] strArr = classHeader.strings;
        if (strArr == null) {
            strArr = classHeader.data1;
        }

        if (strArr != null && classKinds.contains(classHeader.kind)) {
            String[] strArr2 = classHeader.incompatibleData;

            if (strArr2 != null) {
                // Stays null when parsing threw for older metadata, which leads to the final null
                // return.
                MetadataPair packageData = null;
                try {
                    try {
                        // Keeps the checked exception catchable for the compiler
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        packageData = JvmProtoReader.readClassData(strArr, strArr2);
                    } catch (InvalidProtocolBufferException cause) {
                        String message = "Could not read data from ".concat(classSource.getLocation());
                        throw new IllegalStateException(message, cause);
                    }
                } catch (Throwable error) {
                    if (getComponents().configuration == null) {
                        throw null;
                    }

                    if (metadataVersion.isAtLeast(getDefaultVersion())) {
                        throw error;
                    }
                }

                if (packageData != null) {
                    NameResolver nameResolver = (NameResolver) packageData.first;
                    ClassProto classProto = (ClassProto) packageData.second;

                    createPackageFragment(classSource);
                    isPreRelease(classSource);
                    Stability stability = getStability(classSource);

                    PackageSource packageSource = new PackageSource(classSource, stability);

                    return new PackageData(nameResolver, classProto, metadataVersion, packageSource);
                }
            }
        }

        return null;
    }
}
