// Stand-in for the agent platform, under the module name the adapter requires.
module swim.structure {
  exports swim.api.agent;
  exports swim.codec;
  exports swim.concurrent;
  exports swim.structure;
  exports swim.util;
}
