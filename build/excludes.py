#!/usr/bin/env python3
"""Finds which source files compile, as the Maven build would, and writes the others into pom.xml's
compiler excludes, and each left-out file with its first error into README.md.

Runs javac over src/main/java and stubs/ (with R from build/resources.sh) again and again, leaving
out every file that has an error, until the rest compiles. An error in the generated R stops the run.

Usage: build/excludes.py [--out DIR] [--no-write]
  --out DIR    work in DIR (default target/excludes); helpers working side by side use their own
  --no-write   only report: DIR/report.txt lists each left-out file with its first error
Needs target/classpath.txt and target/aar-classes from one `mvn generate-sources` run.
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
args = sys.argv[1:]
out = os.path.abspath(args[args.index("--out") + 1]) if "--out" in args else ROOT + "/target/excludes"
write = "--no-write" not in args
gen, classes = out + "/r", out + "/classes"
os.makedirs(classes, exist_ok=True)
subprocess.run(["bash", "build/resources.sh", gen, out + "/app.ap_"], check=True,
               stdout=subprocess.DEVNULL)
cp = open("target/classpath.txt").read().strip() + os.pathsep + ROOT + "/target/aar-classes"


def sources(top):
    for d, _, fs in os.walk(top):
        for f in fs:
            if f.endswith(".java"):
                yield os.path.relpath(os.path.join(d, f), ROOT)


main = sorted(sources("src/main/java")) + sorted(sources("stubs"))
fixed = sorted(sources(gen))
left_out, first_error = set(), {}
err = re.compile(r"^(\S+\.java):(\d+): error: (.*)$")
while True:
    todo = [f for f in main if f not in left_out] + fixed
    with open(out + "/files.txt", "w") as fh:
        fh.write("\n".join('"%s"' % f for f in todo))
    for d, _, fs in os.walk(classes):
        for f in fs:
            os.remove(os.path.join(d, f))
    r = subprocess.run(["javac", "-J-Xmx4g", "-d", classes, "-cp", cp, "--release", "8", "-proc:none",
                        "-encoding", "UTF-8", "-nowarn", "-Xmaxerrs", "1000000", "@" + out + "/files.txt"],
                       capture_output=True, text=True)
    bad = {}
    lines = r.stdout.splitlines() + r.stderr.splitlines()
    for i, line in enumerate(lines):
        m = err.match(line)
        if m:
            path = os.path.relpath(os.path.abspath(m.group(1)), ROOT)
            symbol = [l.strip() for l in lines[i + 1:i + 4] if l.strip().startswith("symbol:")]
            bad.setdefault(path, " ".join(["%s: %s" % (m.group(2), m.group(3))] + symbol[:1]))
    if r.returncode == 0:
        break
    outside = [f for f in bad if f not in main]
    if outside or not bad:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit("errors outside the sources: " + " ".join(outside))
    first_error.update(bad)
    left_out |= set(bad)
    print("left out %d files so far" % len(left_out), flush=True)

with open(out + "/report.txt", "w") as fh:
    for f in sorted(left_out):
        fh.write("%s\t%s\n" % (f, first_error[f]))
print("%d of %d files compile; %d left out (%s)" % (len(main) - len(left_out), len(main), len(left_out),
                                                   out + "/report.txt"))
if write:
    pom = open("pom.xml").read()
    a = pom.index("<!-- EXCLUDES-BEGIN -->") + len("<!-- EXCLUDES-BEGIN -->")
    b = pom.index("<!-- EXCLUDES-END -->")
    body = "".join("\n            <exclude>%s</exclude>" % f.split("/", 1)[1].replace("main/java/", "", 1)
                   for f in sorted(left_out))
    pom = pom[:a] + body + "\n            " + pom[b:]
    open("pom.xml", "w").write(pom)
    readme = open("README.md").read()
    a = readme.index("<!-- LEFT-OUT-BEGIN -->") + len("<!-- LEFT-OUT-BEGIN -->")
    b = readme.index("<!-- LEFT-OUT-END -->")
    body = "".join("\n    %s:%s" % (f, first_error[f]) for f in sorted(left_out))
    open("README.md", "w").write(readme[:a] + "\n" + body + "\n\n" + readme[b:])
