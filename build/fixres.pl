#!/usr/bin/perl
# Mechanical fixes that let Debian's aapt (v1, API 29) read an AAPT2-era library res/ folder.
use strict; use warnings; use File::Find; use File::Path qw(remove_tree);
my $res = shift or die "usage: fixres.pl RES_DIR\n";
opendir(my $dh, $res) or die "$res: $!";
for my $d (readdir $dh) {   # qualifier folders for API 30 and later
    remove_tree("$res/$d") if $d =~ /-v(\d+)(-|$)/ && $1 >= 30;
}
closedir $dh;
my %macro;
find(sub { return unless /\.xml$/ && $File::Find::dir =~ m{/values[^/]*$};
    my $t = slurp($_);
    while ($t =~ m{<macro name="([^"]+)">([^<]*)</macro>}g) { $macro{$1} = $2; } }, $res);
find(sub {
    return unless /\.xml$/;
    my $t = slurp($_); my $o = $t;
    $t =~ s{\@macro/([\w.]+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge for 1..3;
    if ($File::Find::dir =~ m{/values[^/]*$}) {
        $t =~ s{\s*<macro name="[^"]+">[^<]*</macro>}{}g;
        $t =~ s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        $t =~ s{<id name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
        $t =~ s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g;
        $t =~ s{<attr format="[^"]*"\s+(name="android:[^"]+")}{<attr $1}g;
        $t =~ s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
        $t =~ s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item type="dimen" name="$1">$2</item>}g;
    } else {
        $t =~ s{"\@id/}{"\@+id/}g;
        $t =~ s{\s+android:lStar="[^"]*"}{}g;
    }
    if ($t ne $o) { open(my $f, '>', $_) or die; print $f $t; close $f; }
}, $res);
sub slurp { local $/; open(my $f, '<', $_[0]) or die "$_[0]: $!"; my $t = <$f>; close $f; $t }
